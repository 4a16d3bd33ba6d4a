package app.codes;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;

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
        @DimenRes public static final int Status855 = 855;
        @DimenRes public static final int Status907 = 907;
        @DimenRes public static final int Status959 = 959;
        @DimenRes public static final int Status1011 = 1011;
        @DimenRes public static final int Status856 = 856;
        @DimenRes public static final int Status908 = 908;
        @DimenRes public static final int Status960 = 960;
        @DimenRes public static final int Status1012 = 1012;
        @DimenRes public static final int Status857 = 857;
        @DimenRes public static final int Status909 = 909;
        @DimenRes public static final int Status961 = 961;
        @DimenRes public static final int Status1013 = 1013;
        @DimenRes public static final int Status858 = 858;
        @DimenRes public static final int Status910 = 910;
        @DimenRes public static final int Status962 = 962;
        @DimenRes public static final int Status1014 = 1014;
        @DimenRes public static final int Status859 = 859;
        @DimenRes public static final int Status911 = 911;
        @DimenRes public static final int Status963 = 963;
        @DimenRes public static final int Status1015 = 1015;
        @DimenRes public static final int Status860 = 860;
        @DimenRes public static final int Status912 = 912;
        @DimenRes public static final int Status964 = 964;
        @DimenRes public static final int Status1016 = 1016;
        @DimenRes public static final int Status861 = 861;
        @DimenRes public static final int Status913 = 913;
        @DimenRes public static final int Status965 = 965;
        @DimenRes public static final int Status1017 = 1017;
        @DimenRes public static final int Status862 = 862;
        @DimenRes public static final int Status914 = 914;
        @DimenRes public static final int Status966 = 966;
        @DimenRes public static final int Status1018 = 1018;
        @DimenRes public static final int Status863 = 863;
        @DimenRes public static final int Status915 = 915;
        @DimenRes public static final int Status967 = 967;
        @DimenRes public static final int Status1019 = 1019;
        @DimenRes public static final int Status864 = 864;
        @DimenRes public static final int Status916 = 916;
        @DimenRes public static final int Status968 = 968;
        @DimenRes public static final int Status1020 = 1020;
        @DimenRes public static final int Status865 = 865;
        @DimenRes public static final int Status917 = 917;
        @DimenRes public static final int Status969 = 969;
        @DimenRes public static final int Status1021 = 1021;
        @DimenRes public static final int Status866 = 866;
        @DimenRes public static final int Status918 = 918;
        @DimenRes public static final int Status970 = 970;
        @DimenRes public static final int Status1022 = 1022;
        @DimenRes public static final int Status867 = 867;
        @DimenRes public static final int Status919 = 919;
        @DimenRes public static final int Status971 = 971;
        @DimenRes public static final int Status1023 = 1023;
        @DimenRes public static final int Status868 = 868;
        @DimenRes public static final int Status920 = 920;
        @DimenRes public static final int Status972 = 972;
        @DimenRes public static final int Status1024 = 1024;
        @DimenRes public static final int Status869 = 869;
        @DimenRes public static final int Status921 = 921;
        @DimenRes public static final int Status973 = 973;
        @DimenRes public static final int Status1025 = 1025;
        @DimenRes public static final int Status870 = 870;
        @DimenRes public static final int Status922 = 922;
        @DimenRes public static final int Status974 = 974;
        @DimenRes public static final int Status1026 = 1026;
        @DimenRes public static final int Status871 = 871;
        @DimenRes public static final int Status923 = 923;
        @DimenRes public static final int Status975 = 975;
        @DimenRes public static final int Status1027 = 1027;
        @DimenRes public static final int Status872 = 872;
        @DimenRes public static final int Status924 = 924;
        @DimenRes public static final int Status976 = 976;
        @DimenRes public static final int Status1028 = 1028;
        @DimenRes public static final int Status873 = 873;
        @DimenRes public static final int Status925 = 925;
        @DimenRes public static final int Status977 = 977;
        @DimenRes public static final int Status1029 = 1029;
        @DimenRes public static final int Status874 = 874;
        @DimenRes public static final int Status926 = 926;
        @DimenRes public static final int Status978 = 978;
        @DimenRes public static final int Status1030 = 1030;
        @DimenRes public static final int Status875 = 875;
        @DimenRes public static final int Status927 = 927;
        @DimenRes public static final int Status979 = 979;
        @DimenRes public static final int Status1031 = 1031;
        @DimenRes public static final int Status876 = 876;
        @DimenRes public static final int Status928 = 928;
        @DimenRes public static final int Status980 = 980;
        @DimenRes public static final int Status1032 = 1032;
        @DimenRes public static final int Status877 = 877;
        @DimenRes public static final int Status929 = 929;
        @DimenRes public static final int Status981 = 981;
        @DimenRes public static final int Status1033 = 1033;
        @DimenRes public static final int Status878 = 878;
        @DimenRes public static final int Status930 = 930;
        @DimenRes public static final int Status982 = 982;
        @DimenRes public static final int Status1034 = 1034;
        @DimenRes public static final int Status879 = 879;
        @DimenRes public static final int Status931 = 931;
        @DimenRes public static final int Status983 = 983;
        @DimenRes public static final int Status1035 = 1035;
        @DimenRes public static final int Status880 = 880;
        @DimenRes public static final int Status932 = 932;
        @DimenRes public static final int Status984 = 984;
        @DimenRes public static final int Status1036 = 1036;
        /**
         * From here each run has five entries instead of four. The new lowest value, 829, starts
         * its own column: 829, 881, 933, 985, 1037. All five stay at or below 1061.
         */
        @DimenRes public static final int Status829 = 829;
        @DimenRes public static final int Status881 = 881;
        @DimenRes public static final int Status933 = 933;
        @DimenRes public static final int Status985 = 985;
        @DimenRes public static final int Status1037 = 1037;
        @DimenRes public static final int Status830 = 830;
        @DimenRes public static final int Status882 = 882;
        @DimenRes public static final int Status934 = 934;
        @DimenRes public static final int Status986 = 986;
        @DimenRes public static final int Status1038 = 1038;
        @DimenRes public static final int Status831 = 831;
        @DimenRes public static final int Status883 = 883;
        @DimenRes public static final int Status935 = 935;
        @DimenRes public static final int Status987 = 987;
        @DimenRes public static final int Status1039 = 1039;
        @DimenRes public static final int Status832 = 832;
        @DimenRes public static final int Status884 = 884;
        @DimenRes public static final int Status936 = 936;
        @DimenRes public static final int Status988 = 988;
        @DimenRes public static final int Status1040 = 1040;
        @DimenRes public static final int Status833 = 833;
        @DimenRes public static final int Status885 = 885;
        @DimenRes public static final int Status937 = 937;
        @DimenRes public static final int Status989 = 989;
        @DimenRes public static final int Status1041 = 1041;
        @DimenRes public static final int Status834 = 834;
        @DimenRes public static final int Status886 = 886;
        @DimenRes public static final int Status938 = 938;
        @DimenRes public static final int Status990 = 990;
        @DimenRes public static final int Status1042 = 1042;
        @DimenRes public static final int Status835 = 835;
        @DimenRes public static final int Status887 = 887;
        @DimenRes public static final int Status939 = 939;
        @DimenRes public static final int Status991 = 991;
        @DimenRes public static final int Status1043 = 1043;
        @DimenRes public static final int Status836 = 836;
        @DimenRes public static final int Status888 = 888;
        @DimenRes public static final int Status940 = 940;
        @DimenRes public static final int Status992 = 992;
        @DimenRes public static final int Status1044 = 1044;
        @DimenRes public static final int Status837 = 837;
        @DimenRes public static final int Status889 = 889;
        @DimenRes public static final int Status941 = 941;
        @DimenRes public static final int Status993 = 993;
        @DimenRes public static final int Status1045 = 1045;
        @DimenRes public static final int Status838 = 838;
        @DimenRes public static final int Status890 = 890;
        @DimenRes public static final int Status942 = 942;
        @DimenRes public static final int Status994 = 994;
        @DimenRes public static final int Status1046 = 1046;
        @DimenRes public static final int Status839 = 839;
        @DimenRes public static final int Status891 = 891;
        @DimenRes public static final int Status943 = 943;
        @DimenRes public static final int Status995 = 995;
        @DimenRes public static final int Status1047 = 1047;
        @DimenRes public static final int Status840 = 840;
        @DimenRes public static final int Status892 = 892;
        @DimenRes public static final int Status944 = 944;
        @DimenRes public static final int Status996 = 996;
        @DimenRes public static final int Status1048 = 1048;
        @DimenRes public static final int Status841 = 841;
        @DimenRes public static final int Status893 = 893;
        @DimenRes public static final int Status945 = 945;
        @DimenRes public static final int Status997 = 997;
        @DimenRes public static final int Status1049 = 1049;
        @DimenRes public static final int Status842 = 842;
        @DimenRes public static final int Status894 = 894;
        @DimenRes public static final int Status946 = 946;
        @DimenRes public static final int Status998 = 998;
        @DimenRes public static final int Status1050 = 1050;
        @DimenRes public static final int Status843 = 843;
        @DimenRes public static final int Status895 = 895;
        @DimenRes public static final int Status947 = 947;
        @DimenRes public static final int Status999 = 999;
        @DimenRes public static final int Status1051 = 1051;
        @DimenRes public static final int Status844 = 844;
        @DimenRes public static final int Status896 = 896;
        @DimenRes public static final int Status948 = 948;
        @DimenRes public static final int Status1000 = 1000;
        @DimenRes public static final int Status1052 = 1052;
        @DimenRes public static final int Status845 = 845;
        @DimenRes public static final int Status897 = 897;
        @DimenRes public static final int Status949 = 949;
        @DimenRes public static final int Status1001 = 1001;
        @DimenRes public static final int Status1053 = 1053;
        @DimenRes public static final int Status846 = 846;
        @DimenRes public static final int Status898 = 898;
        @DimenRes public static final int Status950 = 950;
        @DimenRes public static final int Status1002 = 1002;
        @DimenRes public static final int Status1054 = 1054;
        @DimenRes public static final int Status847 = 847;
        @DimenRes public static final int Status899 = 899;
        @DimenRes public static final int Status951 = 951;
        @DimenRes public static final int Status1003 = 1003;
        @DimenRes public static final int Status1055 = 1055;
        @DimenRes public static final int Status848 = 848;
        @DimenRes public static final int Status900 = 900;
        @DimenRes public static final int Status952 = 952;
        @DimenRes public static final int Status1004 = 1004;
        @DimenRes public static final int Status1056 = 1056;
        @DimenRes public static final int Status849 = 849;
        @DimenRes public static final int Status901 = 901;
        @DimenRes public static final int Status953 = 953;
        @DimenRes public static final int Status1005 = 1005;
        @DimenRes public static final int Status1057 = 1057;
        @DimenRes public static final int Status850 = 850;
        @DimenRes public static final int Status902 = 902;
        @DimenRes public static final int Status954 = 954;
        @DimenRes public static final int Status1006 = 1006;
        @DimenRes public static final int Status1058 = 1058;
        @DimenRes public static final int Status851 = 851;
        @DimenRes public static final int Status903 = 903;
        @DimenRes public static final int Status955 = 955;
        @DimenRes public static final int Status1007 = 1007;
        @DimenRes public static final int Status1059 = 1059;
        @DimenRes public static final int Status852 = 852;
        @DimenRes public static final int Status904 = 904;
        @DimenRes public static final int Status956 = 956;
        @DimenRes public static final int Status1008 = 1008;
        @DimenRes public static final int Status1060 = 1060;
        @DimenRes public static final int Status853 = 853;
        @DimenRes public static final int Status905 = 905;
        @DimenRes public static final int Status957 = 957;
        @DimenRes public static final int Status1009 = 1009;
        /**
         * 1061 is the largest value in this class. The next step, 1113, already belongs to
         * ErrorCodesHigh, so the runs after this drop back to four entries.
         */
        @DimenRes public static final int Status1061 = 1061;
        @DimenRes public static final int Status854 = 854;
        @DimenRes public static final int Status906 = 906;
        @DimenRes public static final int Status958 = 958;
        @DimenRes public static final int Status1010 = 1010;
    }


    /**
     * The values here run without gaps from 1062 to 1201, 140 constants in all. 1062 is one more
     * than the largest value in ErrorCodesLow, so the two groups adjoin and share no value. A new
     * code must keep both properties: take a number no other constant in either class uses, and
     * keep Low below High.
     */
    public static final class ErrorCodesHigh {

        @DrawableRes public static final int Code1088 = 1088;
        @DrawableRes public static final int Code1140 = 1140;
        @DrawableRes public static final int Code1192 = 1192;
        @DrawableRes public static final int Code1089 = 1089;
        @DrawableRes public static final int Code1141 = 1141;
        @DrawableRes public static final int Code1193 = 1193;
        @DrawableRes public static final int Code1090 = 1090;
        @DrawableRes public static final int Code1142 = 1142;
        @DrawableRes public static final int Code1194 = 1194;
        @DrawableRes public static final int Code1091 = 1091;
        @DrawableRes public static final int Code1143 = 1143;
        @DrawableRes public static final int Code1195 = 1195;
        @DrawableRes public static final int Code1092 = 1092;
        @DrawableRes public static final int Code1144 = 1144;
        @DrawableRes public static final int Code1196 = 1196;
        @DrawableRes public static final int Code1093 = 1093;
        @DrawableRes public static final int Code1145 = 1145;
        @DrawableRes public static final int Code1197 = 1197;
        @DrawableRes public static final int Code1094 = 1094;
        @DrawableRes public static final int Code1146 = 1146;
        @DrawableRes public static final int Code1198 = 1198;
        @DrawableRes public static final int Code1095 = 1095;
        @DrawableRes public static final int Code1147 = 1147;
        @DrawableRes public static final int Code1199 = 1199;
        @DrawableRes public static final int Code1096 = 1096;
        @DrawableRes public static final int Code1148 = 1148;
        @DrawableRes public static final int Code1200 = 1200;
        @DrawableRes public static final int Code1097 = 1097;
        @DrawableRes public static final int Code1149 = 1149;
        @DrawableRes public static final int Code1201 = 1201;
        /**
         * From here entries come in pairs, such as 1098 and 1150. A third step of 52 would give
         * 1202, above this group's top value of 1201.
         */
        @DrawableRes public static final int Code1098 = 1098;
        @DrawableRes public static final int Code1150 = 1150;
        @DrawableRes public static final int Code1099 = 1099;
        @DrawableRes public static final int Code1151 = 1151;
        @DrawableRes public static final int Code1100 = 1100;
        @DrawableRes public static final int Code1152 = 1152;
        @DrawableRes public static final int Code1101 = 1101;
        @DrawableRes public static final int Code1153 = 1153;
        @DrawableRes public static final int Code1102 = 1102;
        @DrawableRes public static final int Code1154 = 1154;
        @DrawableRes public static final int Code1103 = 1103;
        @DrawableRes public static final int Code1155 = 1155;
        @DrawableRes public static final int Code1104 = 1104;
        @DrawableRes public static final int Code1156 = 1156;
        @DrawableRes public static final int Code1105 = 1105;
        @DrawableRes public static final int Code1157 = 1157;
        @DrawableRes public static final int Code1106 = 1106;
        @DrawableRes public static final int Code1158 = 1158;
        @DrawableRes public static final int Code1107 = 1107;
        @DrawableRes public static final int Code1159 = 1159;
        @DrawableRes public static final int Code1108 = 1108;
        @DrawableRes public static final int Code1160 = 1160;
        @DrawableRes public static final int Code1109 = 1109;
        @DrawableRes public static final int Code1161 = 1161;
        @DrawableRes public static final int Code1110 = 1110;
        @DrawableRes public static final int Code1162 = 1162;
        @DrawableRes public static final int Code1111 = 1111;
        @DrawableRes public static final int Code1163 = 1163;
        @DrawableRes public static final int Code1112 = 1112;
        @DrawableRes public static final int Code1164 = 1164;
        @DrawableRes public static final int Code1113 = 1113;
        @DrawableRes public static final int Code1165 = 1165;
        /**
         * 1062 is the smallest value in this class and starts a third column: 1062, 1114, 1166.
         * The runs of three begin again here, with the largest value 1191 at 1062 + 2 × 52 + 25.
         */
        @DrawableRes public static final int Code1062 = 1062;
        @DrawableRes public static final int Code1114 = 1114;
        @DrawableRes public static final int Code1166 = 1166;
        @DrawableRes public static final int Code1063 = 1063;
        @DrawableRes public static final int Code1115 = 1115;
        @DrawableRes public static final int Code1167 = 1167;
        @DrawableRes public static final int Code1064 = 1064;
        @DrawableRes public static final int Code1116 = 1116;
        @DrawableRes public static final int Code1168 = 1168;
        @DrawableRes public static final int Code1065 = 1065;
        @DrawableRes public static final int Code1117 = 1117;
        @DrawableRes public static final int Code1169 = 1169;
        @DrawableRes public static final int Code1066 = 1066;
        @DrawableRes public static final int Code1118 = 1118;
        @DrawableRes public static final int Code1170 = 1170;
        @DrawableRes public static final int Code1067 = 1067;
        @DrawableRes public static final int Code1119 = 1119;
        @DrawableRes public static final int Code1171 = 1171;
        @DrawableRes public static final int Code1068 = 1068;
        @DrawableRes public static final int Code1120 = 1120;
        @DrawableRes public static final int Code1172 = 1172;
        @DrawableRes public static final int Code1069 = 1069;
        @DrawableRes public static final int Code1121 = 1121;
        @DrawableRes public static final int Code1173 = 1173;
        @DrawableRes public static final int Code1070 = 1070;
        @DrawableRes public static final int Code1122 = 1122;
        @DrawableRes public static final int Code1174 = 1174;
        @DrawableRes public static final int Code1071 = 1071;
        @DrawableRes public static final int Code1123 = 1123;
        @DrawableRes public static final int Code1175 = 1175;
        @DrawableRes public static final int Code1072 = 1072;
        @DrawableRes public static final int Code1124 = 1124;
        @DrawableRes public static final int Code1176 = 1176;
        @DrawableRes public static final int Code1073 = 1073;
        @DrawableRes public static final int Code1125 = 1125;
        @DrawableRes public static final int Code1177 = 1177;
        @DrawableRes public static final int Code1074 = 1074;
        @DrawableRes public static final int Code1126 = 1126;
        @DrawableRes public static final int Code1178 = 1178;
        @DrawableRes public static final int Code1075 = 1075;
        @DrawableRes public static final int Code1127 = 1127;
        @DrawableRes public static final int Code1179 = 1179;
        @DrawableRes public static final int Code1076 = 1076;
        @DrawableRes public static final int Code1128 = 1128;
        @DrawableRes public static final int Code1180 = 1180;
        @DrawableRes public static final int Code1077 = 1077;
        @DrawableRes public static final int Code1129 = 1129;
        @DrawableRes public static final int Code1181 = 1181;
        @DrawableRes public static final int Code1078 = 1078;
        @DrawableRes public static final int Code1130 = 1130;
        @DrawableRes public static final int Code1182 = 1182;
        @DrawableRes public static final int Code1079 = 1079;
        @DrawableRes public static final int Code1131 = 1131;
        @DrawableRes public static final int Code1183 = 1183;
        @DrawableRes public static final int Code1080 = 1080;
        @DrawableRes public static final int Code1132 = 1132;
        @DrawableRes public static final int Code1184 = 1184;
        @DrawableRes public static final int Code1081 = 1081;
        @DrawableRes public static final int Code1133 = 1133;
        @DrawableRes public static final int Code1185 = 1185;
        @DrawableRes public static final int Code1082 = 1082;
        @DrawableRes public static final int Code1134 = 1134;
        @DrawableRes public static final int Code1186 = 1186;
        @DrawableRes public static final int Code1083 = 1083;
        @DrawableRes public static final int Code1135 = 1135;
        @DrawableRes public static final int Code1187 = 1187;
        @DrawableRes public static final int Code1084 = 1084;
        @DrawableRes public static final int Code1136 = 1136;
        @DrawableRes public static final int Code1188 = 1188;
        @DrawableRes public static final int Code1085 = 1085;
        @DrawableRes public static final int Code1137 = 1137;
        @DrawableRes public static final int Code1189 = 1189;
        @DrawableRes public static final int Code1086 = 1086;
        @DrawableRes public static final int Code1138 = 1138;
        @DrawableRes public static final int Code1190 = 1190;
        @DrawableRes public static final int Code1087 = 1087;
        @DrawableRes public static final int Code1139 = 1139;
        @DrawableRes public static final int Code1191 = 1191;
    }
}
