package app.codes;

import d.b.p_2;
import d.b.r_2;

/**
 * Holds two groups of int constants, ErrorCodesLow and ErrorCodesHigh. Each group covers its own
 * unbroken range of values. Both nested classes, and every constant in them, are public, so any
 * code can refer to them directly.
 */
public final class ResourceIds {

    /**
     * The values here run without gaps from 829 to 1061, 233 constants in all, each used once.
     * Lines follow a stride of 52 rather than numeric order: 855, 907, 959, 1011, then 856, 908
     * and so on. Where a constant sits has no effect on its value, so the order can change freely,
     * but a duplicate or skipped number is easy to miss in this layout.
     */
    public static final class ErrorCodesLow {

        /**
         * Each name ends in its own value, so Status855 is 855. Changing a value without renaming
         * the constant breaks that match, and code that reads the name will then get a different
         * number. These fields are static final ints set from literals, so they are compile-time
         * constants. Java copies their values into the code that uses them, so a changed value
         * only takes effect in callers after they are recompiled. Being constants also lets them
         * serve as switch case labels.
         */
        @p_2 public static final int Status855 = 855;
        @p_2 public static final int Status907 = 907;
        @p_2 public static final int Status959 = 959;
        @p_2 public static final int Status1011 = 1011;
        @p_2 public static final int Status856 = 856;
        @p_2 public static final int Status908 = 908;
        @p_2 public static final int Status960 = 960;
        @p_2 public static final int Status1012 = 1012;
        @p_2 public static final int Status857 = 857;
        @p_2 public static final int Status909 = 909;
        @p_2 public static final int Status961 = 961;
        @p_2 public static final int Status1013 = 1013;
        @p_2 public static final int Status858 = 858;
        @p_2 public static final int Status910 = 910;
        @p_2 public static final int Status962 = 962;
        @p_2 public static final int Status1014 = 1014;
        @p_2 public static final int Status859 = 859;
        @p_2 public static final int Status911 = 911;
        @p_2 public static final int Status963 = 963;
        @p_2 public static final int Status1015 = 1015;
        @p_2 public static final int Status860 = 860;
        @p_2 public static final int Status912 = 912;
        @p_2 public static final int Status964 = 964;
        @p_2 public static final int Status1016 = 1016;
        @p_2 public static final int Status861 = 861;
        @p_2 public static final int Status913 = 913;
        @p_2 public static final int Status965 = 965;
        @p_2 public static final int Status1017 = 1017;
        @p_2 public static final int Status862 = 862;
        @p_2 public static final int Status914 = 914;
        @p_2 public static final int Status966 = 966;
        @p_2 public static final int Status1018 = 1018;
        @p_2 public static final int Status863 = 863;
        @p_2 public static final int Status915 = 915;
        @p_2 public static final int Status967 = 967;
        @p_2 public static final int Status1019 = 1019;
        @p_2 public static final int Status864 = 864;
        @p_2 public static final int Status916 = 916;
        @p_2 public static final int Status968 = 968;
        @p_2 public static final int Status1020 = 1020;
        @p_2 public static final int Status865 = 865;
        @p_2 public static final int Status917 = 917;
        @p_2 public static final int Status969 = 969;
        @p_2 public static final int Status1021 = 1021;
        @p_2 public static final int Status866 = 866;
        @p_2 public static final int Status918 = 918;
        @p_2 public static final int Status970 = 970;
        @p_2 public static final int Status1022 = 1022;
        @p_2 public static final int Status867 = 867;
        @p_2 public static final int Status919 = 919;
        @p_2 public static final int Status971 = 971;
        @p_2 public static final int Status1023 = 1023;
        @p_2 public static final int Status868 = 868;
        @p_2 public static final int Status920 = 920;
        @p_2 public static final int Status972 = 972;
        @p_2 public static final int Status1024 = 1024;
        @p_2 public static final int Status869 = 869;
        @p_2 public static final int Status921 = 921;
        @p_2 public static final int Status973 = 973;
        @p_2 public static final int Status1025 = 1025;
        @p_2 public static final int Status870 = 870;
        @p_2 public static final int Status922 = 922;
        @p_2 public static final int Status974 = 974;
        @p_2 public static final int Status1026 = 1026;
        @p_2 public static final int Status871 = 871;
        @p_2 public static final int Status923 = 923;
        @p_2 public static final int Status975 = 975;
        @p_2 public static final int Status1027 = 1027;
        @p_2 public static final int Status872 = 872;
        @p_2 public static final int Status924 = 924;
        @p_2 public static final int Status976 = 976;
        @p_2 public static final int Status1028 = 1028;
        @p_2 public static final int Status873 = 873;
        @p_2 public static final int Status925 = 925;
        @p_2 public static final int Status977 = 977;
        @p_2 public static final int Status1029 = 1029;
        @p_2 public static final int Status874 = 874;
        @p_2 public static final int Status926 = 926;
        @p_2 public static final int Status978 = 978;
        @p_2 public static final int Status1030 = 1030;
        @p_2 public static final int Status875 = 875;
        @p_2 public static final int Status927 = 927;
        @p_2 public static final int Status979 = 979;
        @p_2 public static final int Status1031 = 1031;
        @p_2 public static final int Status876 = 876;
        @p_2 public static final int Status928 = 928;
        @p_2 public static final int Status980 = 980;
        @p_2 public static final int Status1032 = 1032;
        @p_2 public static final int Status877 = 877;
        @p_2 public static final int Status929 = 929;
        @p_2 public static final int Status981 = 981;
        @p_2 public static final int Status1033 = 1033;
        @p_2 public static final int Status878 = 878;
        @p_2 public static final int Status930 = 930;
        @p_2 public static final int Status982 = 982;
        @p_2 public static final int Status1034 = 1034;
        @p_2 public static final int Status879 = 879;
        @p_2 public static final int Status931 = 931;
        @p_2 public static final int Status983 = 983;
        @p_2 public static final int Status1035 = 1035;
        @p_2 public static final int Status880 = 880;
        @p_2 public static final int Status932 = 932;
        @p_2 public static final int Status984 = 984;
        @p_2 public static final int Status1036 = 1036;
        /**
         * From here each run has five entries instead of four. The new lowest value, 829, starts
         * its own column: 829, 881, 933, 985, 1037. All five stay at or below 1061.
         */
        @p_2 public static final int Status829 = 829;
        @p_2 public static final int Status881 = 881;
        @p_2 public static final int Status933 = 933;
        @p_2 public static final int Status985 = 985;
        @p_2 public static final int Status1037 = 1037;
        @p_2 public static final int Status830 = 830;
        @p_2 public static final int Status882 = 882;
        @p_2 public static final int Status934 = 934;
        @p_2 public static final int Status986 = 986;
        @p_2 public static final int Status1038 = 1038;
        @p_2 public static final int Status831 = 831;
        @p_2 public static final int Status883 = 883;
        @p_2 public static final int Status935 = 935;
        @p_2 public static final int Status987 = 987;
        @p_2 public static final int Status1039 = 1039;
        @p_2 public static final int Status832 = 832;
        @p_2 public static final int Status884 = 884;
        @p_2 public static final int Status936 = 936;
        @p_2 public static final int Status988 = 988;
        @p_2 public static final int Status1040 = 1040;
        @p_2 public static final int Status833 = 833;
        @p_2 public static final int Status885 = 885;
        @p_2 public static final int Status937 = 937;
        @p_2 public static final int Status989 = 989;
        @p_2 public static final int Status1041 = 1041;
        @p_2 public static final int Status834 = 834;
        @p_2 public static final int Status886 = 886;
        @p_2 public static final int Status938 = 938;
        @p_2 public static final int Status990 = 990;
        @p_2 public static final int Status1042 = 1042;
        @p_2 public static final int Status835 = 835;
        @p_2 public static final int Status887 = 887;
        @p_2 public static final int Status939 = 939;
        @p_2 public static final int Status991 = 991;
        @p_2 public static final int Status1043 = 1043;
        @p_2 public static final int Status836 = 836;
        @p_2 public static final int Status888 = 888;
        @p_2 public static final int Status940 = 940;
        @p_2 public static final int Status992 = 992;
        @p_2 public static final int Status1044 = 1044;
        @p_2 public static final int Status837 = 837;
        @p_2 public static final int Status889 = 889;
        @p_2 public static final int Status941 = 941;
        @p_2 public static final int Status993 = 993;
        @p_2 public static final int Status1045 = 1045;
        @p_2 public static final int Status838 = 838;
        @p_2 public static final int Status890 = 890;
        @p_2 public static final int Status942 = 942;
        @p_2 public static final int Status994 = 994;
        @p_2 public static final int Status1046 = 1046;
        @p_2 public static final int Status839 = 839;
        @p_2 public static final int Status891 = 891;
        @p_2 public static final int Status943 = 943;
        @p_2 public static final int Status995 = 995;
        @p_2 public static final int Status1047 = 1047;
        @p_2 public static final int Status840 = 840;
        @p_2 public static final int Status892 = 892;
        @p_2 public static final int Status944 = 944;
        @p_2 public static final int Status996 = 996;
        @p_2 public static final int Status1048 = 1048;
        @p_2 public static final int Status841 = 841;
        @p_2 public static final int Status893 = 893;
        @p_2 public static final int Status945 = 945;
        @p_2 public static final int Status997 = 997;
        @p_2 public static final int Status1049 = 1049;
        @p_2 public static final int Status842 = 842;
        @p_2 public static final int Status894 = 894;
        @p_2 public static final int Status946 = 946;
        @p_2 public static final int Status998 = 998;
        @p_2 public static final int Status1050 = 1050;
        @p_2 public static final int Status843 = 843;
        @p_2 public static final int Status895 = 895;
        @p_2 public static final int Status947 = 947;
        @p_2 public static final int Status999 = 999;
        @p_2 public static final int Status1051 = 1051;
        @p_2 public static final int Status844 = 844;
        @p_2 public static final int Status896 = 896;
        @p_2 public static final int Status948 = 948;
        @p_2 public static final int Status1000 = 1000;
        @p_2 public static final int Status1052 = 1052;
        @p_2 public static final int Status845 = 845;
        @p_2 public static final int Status897 = 897;
        @p_2 public static final int Status949 = 949;
        @p_2 public static final int Status1001 = 1001;
        @p_2 public static final int Status1053 = 1053;
        @p_2 public static final int Status846 = 846;
        @p_2 public static final int Status898 = 898;
        @p_2 public static final int Status950 = 950;
        @p_2 public static final int Status1002 = 1002;
        @p_2 public static final int Status1054 = 1054;
        @p_2 public static final int Status847 = 847;
        @p_2 public static final int Status899 = 899;
        @p_2 public static final int Status951 = 951;
        @p_2 public static final int Status1003 = 1003;
        @p_2 public static final int Status1055 = 1055;
        @p_2 public static final int Status848 = 848;
        @p_2 public static final int Status900 = 900;
        @p_2 public static final int Status952 = 952;
        @p_2 public static final int Status1004 = 1004;
        @p_2 public static final int Status1056 = 1056;
        @p_2 public static final int Status849 = 849;
        @p_2 public static final int Status901 = 901;
        @p_2 public static final int Status953 = 953;
        @p_2 public static final int Status1005 = 1005;
        @p_2 public static final int Status1057 = 1057;
        @p_2 public static final int Status850 = 850;
        @p_2 public static final int Status902 = 902;
        @p_2 public static final int Status954 = 954;
        @p_2 public static final int Status1006 = 1006;
        @p_2 public static final int Status1058 = 1058;
        @p_2 public static final int Status851 = 851;
        @p_2 public static final int Status903 = 903;
        @p_2 public static final int Status955 = 955;
        @p_2 public static final int Status1007 = 1007;
        @p_2 public static final int Status1059 = 1059;
        @p_2 public static final int Status852 = 852;
        @p_2 public static final int Status904 = 904;
        @p_2 public static final int Status956 = 956;
        @p_2 public static final int Status1008 = 1008;
        @p_2 public static final int Status1060 = 1060;
        @p_2 public static final int Status853 = 853;
        @p_2 public static final int Status905 = 905;
        @p_2 public static final int Status957 = 957;
        @p_2 public static final int Status1009 = 1009;
        /**
         * 1061 is the largest value in this class. The next step, 1113, already belongs to
         * ErrorCodesHigh, so the runs after this drop back to four entries.
         */
        @p_2 public static final int Status1061 = 1061;
        @p_2 public static final int Status854 = 854;
        @p_2 public static final int Status906 = 906;
        @p_2 public static final int Status958 = 958;
        @p_2 public static final int Status1010 = 1010;
    }


    /**
     * The values here run without gaps from 1062 to 1201, 140 constants in all. 1062 is one more
     * than the largest value in ErrorCodesLow, so the two groups adjoin and share no value. A new
     * code must keep both properties: take a number no other constant in either class uses, and
     * keep Low below High.
     */
    public static final class ErrorCodesHigh {

        @r_2 public static final int Code1088 = 1088;
        @r_2 public static final int Code1140 = 1140;
        @r_2 public static final int Code1192 = 1192;
        @r_2 public static final int Code1089 = 1089;
        @r_2 public static final int Code1141 = 1141;
        @r_2 public static final int Code1193 = 1193;
        @r_2 public static final int Code1090 = 1090;
        @r_2 public static final int Code1142 = 1142;
        @r_2 public static final int Code1194 = 1194;
        @r_2 public static final int Code1091 = 1091;
        @r_2 public static final int Code1143 = 1143;
        @r_2 public static final int Code1195 = 1195;
        @r_2 public static final int Code1092 = 1092;
        @r_2 public static final int Code1144 = 1144;
        @r_2 public static final int Code1196 = 1196;
        @r_2 public static final int Code1093 = 1093;
        @r_2 public static final int Code1145 = 1145;
        @r_2 public static final int Code1197 = 1197;
        @r_2 public static final int Code1094 = 1094;
        @r_2 public static final int Code1146 = 1146;
        @r_2 public static final int Code1198 = 1198;
        @r_2 public static final int Code1095 = 1095;
        @r_2 public static final int Code1147 = 1147;
        @r_2 public static final int Code1199 = 1199;
        @r_2 public static final int Code1096 = 1096;
        @r_2 public static final int Code1148 = 1148;
        @r_2 public static final int Code1200 = 1200;
        @r_2 public static final int Code1097 = 1097;
        @r_2 public static final int Code1149 = 1149;
        @r_2 public static final int Code1201 = 1201;
        /**
         * From here entries come in pairs, such as 1098 and 1150. A third step of 52 would give
         * 1202, above this group's top value of 1201.
         */
        @r_2 public static final int Code1098 = 1098;
        @r_2 public static final int Code1150 = 1150;
        @r_2 public static final int Code1099 = 1099;
        @r_2 public static final int Code1151 = 1151;
        @r_2 public static final int Code1100 = 1100;
        @r_2 public static final int Code1152 = 1152;
        @r_2 public static final int Code1101 = 1101;
        @r_2 public static final int Code1153 = 1153;
        @r_2 public static final int Code1102 = 1102;
        @r_2 public static final int Code1154 = 1154;
        @r_2 public static final int Code1103 = 1103;
        @r_2 public static final int Code1155 = 1155;
        @r_2 public static final int Code1104 = 1104;
        @r_2 public static final int Code1156 = 1156;
        @r_2 public static final int Code1105 = 1105;
        @r_2 public static final int Code1157 = 1157;
        @r_2 public static final int Code1106 = 1106;
        @r_2 public static final int Code1158 = 1158;
        @r_2 public static final int Code1107 = 1107;
        @r_2 public static final int Code1159 = 1159;
        @r_2 public static final int Code1108 = 1108;
        @r_2 public static final int Code1160 = 1160;
        @r_2 public static final int Code1109 = 1109;
        @r_2 public static final int Code1161 = 1161;
        @r_2 public static final int Code1110 = 1110;
        @r_2 public static final int Code1162 = 1162;
        @r_2 public static final int Code1111 = 1111;
        @r_2 public static final int Code1163 = 1163;
        @r_2 public static final int Code1112 = 1112;
        @r_2 public static final int Code1164 = 1164;
        @r_2 public static final int Code1113 = 1113;
        @r_2 public static final int Code1165 = 1165;
        /**
         * 1062 is the smallest value in this class and starts a third column: 1062, 1114, 1166.
         * The runs of three begin again here, with the largest value 1191 at 1062 + 2 × 52 + 25.
         */
        @r_2 public static final int Code1062 = 1062;
        @r_2 public static final int Code1114 = 1114;
        @r_2 public static final int Code1166 = 1166;
        @r_2 public static final int Code1063 = 1063;
        @r_2 public static final int Code1115 = 1115;
        @r_2 public static final int Code1167 = 1167;
        @r_2 public static final int Code1064 = 1064;
        @r_2 public static final int Code1116 = 1116;
        @r_2 public static final int Code1168 = 1168;
        @r_2 public static final int Code1065 = 1065;
        @r_2 public static final int Code1117 = 1117;
        @r_2 public static final int Code1169 = 1169;
        @r_2 public static final int Code1066 = 1066;
        @r_2 public static final int Code1118 = 1118;
        @r_2 public static final int Code1170 = 1170;
        @r_2 public static final int Code1067 = 1067;
        @r_2 public static final int Code1119 = 1119;
        @r_2 public static final int Code1171 = 1171;
        @r_2 public static final int Code1068 = 1068;
        @r_2 public static final int Code1120 = 1120;
        @r_2 public static final int Code1172 = 1172;
        @r_2 public static final int Code1069 = 1069;
        @r_2 public static final int Code1121 = 1121;
        @r_2 public static final int Code1173 = 1173;
        @r_2 public static final int Code1070 = 1070;
        @r_2 public static final int Code1122 = 1122;
        @r_2 public static final int Code1174 = 1174;
        @r_2 public static final int Code1071 = 1071;
        @r_2 public static final int Code1123 = 1123;
        @r_2 public static final int Code1175 = 1175;
        @r_2 public static final int Code1072 = 1072;
        @r_2 public static final int Code1124 = 1124;
        @r_2 public static final int Code1176 = 1176;
        @r_2 public static final int Code1073 = 1073;
        @r_2 public static final int Code1125 = 1125;
        @r_2 public static final int Code1177 = 1177;
        @r_2 public static final int Code1074 = 1074;
        @r_2 public static final int Code1126 = 1126;
        @r_2 public static final int Code1178 = 1178;
        @r_2 public static final int Code1075 = 1075;
        @r_2 public static final int Code1127 = 1127;
        @r_2 public static final int Code1179 = 1179;
        @r_2 public static final int Code1076 = 1076;
        @r_2 public static final int Code1128 = 1128;
        @r_2 public static final int Code1180 = 1180;
        @r_2 public static final int Code1077 = 1077;
        @r_2 public static final int Code1129 = 1129;
        @r_2 public static final int Code1181 = 1181;
        @r_2 public static final int Code1078 = 1078;
        @r_2 public static final int Code1130 = 1130;
        @r_2 public static final int Code1182 = 1182;
        @r_2 public static final int Code1079 = 1079;
        @r_2 public static final int Code1131 = 1131;
        @r_2 public static final int Code1183 = 1183;
        @r_2 public static final int Code1080 = 1080;
        @r_2 public static final int Code1132 = 1132;
        @r_2 public static final int Code1184 = 1184;
        @r_2 public static final int Code1081 = 1081;
        @r_2 public static final int Code1133 = 1133;
        @r_2 public static final int Code1185 = 1185;
        @r_2 public static final int Code1082 = 1082;
        @r_2 public static final int Code1134 = 1134;
        @r_2 public static final int Code1186 = 1186;
        @r_2 public static final int Code1083 = 1083;
        @r_2 public static final int Code1135 = 1135;
        @r_2 public static final int Code1187 = 1187;
        @r_2 public static final int Code1084 = 1084;
        @r_2 public static final int Code1136 = 1136;
        @r_2 public static final int Code1188 = 1188;
        @r_2 public static final int Code1085 = 1085;
        @r_2 public static final int Code1137 = 1137;
        @r_2 public static final int Code1189 = 1189;
        @r_2 public static final int Code1086 = 1086;
        @r_2 public static final int Code1138 = 1138;
        @r_2 public static final int Code1190 = 1190;
        @r_2 public static final int Code1087 = 1087;
        @r_2 public static final int Code1139 = 1139;
        @r_2 public static final int Code1191 = 1191;
    }
}
