package app.codes;

import androidx.annotation.StyleRes;

/**
 * Holds only nested constant holders; nothing here runs code or keeps state, so all behaviour
 * lives with the callers that read these values.
 */
public final class ResourceIds {

    /**
     * Every field's name suffix equals its value in decimal, and names in a class must be unique,
     * so no two fields share a value. Keep that pairing when adding or editing a field, since a
     * mismatched name would read as a different number at every use site.
     */
    public static final class Offsets {
        /**
         * These are compile-time constants (static final int with a literal initializer), so Java
         * copies the value into each class that reads them. Changing a value here does not reach
         * callers already compiled against the old one until they are recompiled too.
         */
        @StyleRes
        public static final int res1776 = 0x000006f0;
        @StyleRes
        public static final int res1828 = 0x00000724;
        @StyleRes
        public static final int res1880 = 0x00000758;
        @StyleRes
        public static final int res1932 = 0x0000078c;
        @StyleRes
        public static final int res1984 = 0x000007c0;
        @StyleRes
        public static final int res2036 = 0x000007f4;
        @StyleRes
        public static final int res2088 = 0x00000828;
        @StyleRes
        public static final int res2140 = 0x0000085c;
        @StyleRes
        public static final int res2192 = 0x00000890;
        /**
         * A new run starts here and continues the 52-step pattern. Its entries sit one above the
         * matching entries of the previous run, for example res1777 follows res1776 and res1829
         * follows res1828. The declaration order carries no meaning of its own, since every field
         * is read by name.
         */
        @StyleRes
        public static final int res1725 = 0x000006bd;
        @StyleRes
        public static final int res1777 = 0x000006f1;
        @StyleRes
        public static final int res1829 = 0x00000725;
        @StyleRes
        public static final int res1881 = 0x00000759;
        @StyleRes
        public static final int res1933 = 0x0000078d;
        @StyleRes
        public static final int res1985 = 0x000007c1;
        @StyleRes
        public static final int res2037 = 0x000007f5;
        @StyleRes
        public static final int res2089 = 0x00000829;
        @StyleRes
        public static final int res2141 = 0x0000085d;
        @StyleRes
        public static final int res2193 = 0x00000891;
        @StyleRes
        public static final int res1726 = 0x000006be;
        @StyleRes
        public static final int res1778 = 0x000006f2;
        @StyleRes
        public static final int res1830 = 0x00000726;
        @StyleRes
        public static final int res1882 = 0x0000075a;
        @StyleRes
        public static final int res1934 = 0x0000078e;
        @StyleRes
        public static final int res1986 = 0x000007c2;
        @StyleRes
        public static final int res2038 = 0x000007f6;
        @StyleRes
        public static final int res2090 = 0x0000082a;
        @StyleRes
        public static final int res2142 = 0x0000085e;
        @StyleRes
        public static final int res2194 = 0x00000892;
        @StyleRes
        public static final int res1727 = 0x000006bf;
        @StyleRes
        public static final int res1779 = 0x000006f3;
        @StyleRes
        public static final int res1831 = 0x00000727;
        @StyleRes
        public static final int res1883 = 0x0000075b;
        @StyleRes
        public static final int res1935 = 0x0000078f;
        @StyleRes
        public static final int res1987 = 0x000007c3;
        @StyleRes
        public static final int res2039 = 0x000007f7;
        @StyleRes
        public static final int res2091 = 0x0000082b;
        @StyleRes
        public static final int res2143 = 0x0000085f;
        @StyleRes
        public static final int res2195 = 0x00000893;
        @StyleRes
        public static final int res1728 = 0x000006c0;
        @StyleRes
        public static final int res1780 = 0x000006f4;
        @StyleRes
        public static final int res1832 = 0x00000728;
        @StyleRes
        public static final int res1884 = 0x0000075c;
        @StyleRes
        public static final int res1936 = 0x00000790;
        @StyleRes
        public static final int res1988 = 0x000007c4;
        @StyleRes
        public static final int res2040 = 0x000007f8;
        @StyleRes
        public static final int res2092 = 0x0000082c;
        @StyleRes
        public static final int res2144 = 0x00000860;
        @StyleRes
        public static final int res2196 = 0x00000894;
        @StyleRes
        public static final int res1729 = 0x000006c1;
        @StyleRes
        public static final int res1781 = 0x000006f5;
        @StyleRes
        public static final int res1833 = 0x00000729;
        @StyleRes
        public static final int res1885 = 0x0000075d;
        @StyleRes
        public static final int res1937 = 0x00000791;
        @StyleRes
        public static final int res1989 = 0x000007c5;
        @StyleRes
        public static final int res2041 = 0x000007f9;
        @StyleRes
        public static final int res2093 = 0x0000082d;
        @StyleRes
        public static final int res2145 = 0x00000861;
        @StyleRes
        public static final int res2197 = 0x00000895;
        @StyleRes
        public static final int res1730 = 0x000006c2;
        @StyleRes
        public static final int res1782 = 0x000006f6;
        @StyleRes
        public static final int res1834 = 0x0000072a;
        @StyleRes
        public static final int res1886 = 0x0000075e;
        @StyleRes
        public static final int res1938 = 0x00000792;
        @StyleRes
        public static final int res1990 = 0x000007c6;
        @StyleRes
        public static final int res2042 = 0x000007fa;
        @StyleRes
        public static final int res2094 = 0x0000082e;
        @StyleRes
        public static final int res2146 = 0x00000862;
        @StyleRes
        public static final int res2198 = 0x00000896;
        @StyleRes
        public static final int res1731 = 0x000006c3;
        @StyleRes
        public static final int res1783 = 0x000006f7;
        @StyleRes
        public static final int res1835 = 0x0000072b;
        @StyleRes
        public static final int res1887 = 0x0000075f;
        @StyleRes
        public static final int res1939 = 0x00000793;
        @StyleRes
        public static final int res1991 = 0x000007c7;
        @StyleRes
        public static final int res2043 = 0x000007fb;
        @StyleRes
        public static final int res2095 = 0x0000082f;
        @StyleRes
        public static final int res2147 = 0x00000863;
        @StyleRes
        public static final int res2199 = 0x00000897;
        @StyleRes
        public static final int res1732 = 0x000006c4;
        @StyleRes
        public static final int res1784 = 0x000006f8;
        @StyleRes
        public static final int res1836 = 0x0000072c;
        @StyleRes
        public static final int res1888 = 0x00000760;
        @StyleRes
        public static final int res1940 = 0x00000794;
        @StyleRes
        public static final int res1992 = 0x000007c8;
        @StyleRes
        public static final int res2044 = 0x000007fc;
        @StyleRes
        public static final int res2096 = 0x00000830;
        @StyleRes
        public static final int res2148 = 0x00000864;
        @StyleRes
        public static final int res2200 = 0x00000898;
        @StyleRes
        public static final int res1733 = 0x000006c5;
        @StyleRes
        public static final int res1785 = 0x000006f9;
        @StyleRes
        public static final int res1837 = 0x0000072d;
        @StyleRes
        public static final int res1889 = 0x00000761;
        @StyleRes
        public static final int res1941 = 0x00000795;
        @StyleRes
        public static final int res1993 = 0x000007c9;
        @StyleRes
        public static final int res2045 = 0x000007fd;
        @StyleRes
        public static final int res2097 = 0x00000831;
        @StyleRes
        public static final int res2149 = 0x00000865;
        @StyleRes
        public static final int res2201 = 0x00000899;
        @StyleRes
        public static final int res1734 = 0x000006c6;
        @StyleRes
        public static final int res1786 = 0x000006fa;
        @StyleRes
        public static final int res1838 = 0x0000072e;
        @StyleRes
        public static final int res1890 = 0x00000762;
        @StyleRes
        public static final int res1942 = 0x00000796;
        @StyleRes
        public static final int res1994 = 0x000007ca;
        @StyleRes
        public static final int res2046 = 0x000007fe;
        @StyleRes
        public static final int res2098 = 0x00000832;
        @StyleRes
        public static final int res2150 = 0x00000866;
        @StyleRes
        public static final int res2202 = 0x0000089a;
        @StyleRes
        public static final int res1735 = 0x000006c7;
        @StyleRes
        public static final int res1787 = 0x000006fb;
        @StyleRes
        public static final int res1839 = 0x0000072f;
        @StyleRes
        public static final int res1891 = 0x00000763;
        @StyleRes
        public static final int res1943 = 0x00000797;
        @StyleRes
        public static final int res1995 = 0x000007cb;
        @StyleRes
        public static final int res2047 = 0x000007ff;
        @StyleRes
        public static final int res2099 = 0x00000833;
        @StyleRes
        public static final int res2151 = 0x00000867;
        @StyleRes
        public static final int res2203 = 0x0000089b;
        @StyleRes
        public static final int res1736 = 0x000006c8;
        @StyleRes
        public static final int res1788 = 0x000006fc;
        @StyleRes
        public static final int res1840 = 0x00000730;
        @StyleRes
        public static final int res1892 = 0x00000764;
        @StyleRes
        public static final int res1944 = 0x00000798;
        @StyleRes
        public static final int res1996 = 0x000007cc;
        /**
         * 0x00000800 is 8 * 256 = 2048. This is the first value here above 0x7ff, which shows the
         * 52-step runs cross that boundary with no change in the pattern.
         */
        @StyleRes
        public static final int res2048 = 0x00000800;
        @StyleRes
        public static final int res2100 = 0x00000834;
        @StyleRes
        public static final int res2152 = 0x00000868;
        @StyleRes
        public static final int res2204 = 0x0000089c;
        /**
         * Runs from here on start lower, at 1685 (0x695 = 6 * 256 + 9 * 16 + 5). They hold eleven
         * values each, up to 2205. The smallest value in the class is 1685.
         */
        @StyleRes
        public static final int res1685 = 0x00000695;
        @StyleRes
        public static final int res1737 = 0x000006c9;
        @StyleRes
        public static final int res1789 = 0x000006fd;
        @StyleRes
        public static final int res1841 = 0x00000731;
        @StyleRes
        public static final int res1893 = 0x00000765;
        @StyleRes
        public static final int res1945 = 0x00000799;
        @StyleRes
        public static final int res1997 = 0x000007cd;
        @StyleRes
        public static final int res2049 = 0x00000801;
        @StyleRes
        public static final int res2101 = 0x00000835;
        @StyleRes
        public static final int res2153 = 0x00000869;
        @StyleRes
        public static final int res2205 = 0x0000089d;
        @StyleRes
        public static final int res1686 = 0x00000696;
        @StyleRes
        public static final int res1738 = 0x000006ca;
        @StyleRes
        public static final int res1790 = 0x000006fe;
        @StyleRes
        public static final int res1842 = 0x00000732;
        @StyleRes
        public static final int res1894 = 0x00000766;
        @StyleRes
        public static final int res1946 = 0x0000079a;
        @StyleRes
        public static final int res1998 = 0x000007ce;
        @StyleRes
        public static final int res2050 = 0x00000802;
        @StyleRes
        public static final int res2102 = 0x00000836;
        @StyleRes
        public static final int res2154 = 0x0000086a;
        @StyleRes
        public static final int res2206 = 0x0000089e;
        @StyleRes
        public static final int res1687 = 0x00000697;
        @StyleRes
        public static final int res1739 = 0x000006cb;
        @StyleRes
        public static final int res1791 = 0x000006ff;
        @StyleRes
        public static final int res1843 = 0x00000733;
        @StyleRes
        public static final int res1895 = 0x00000767;
        @StyleRes
        public static final int res1947 = 0x0000079b;
        @StyleRes
        public static final int res1999 = 0x000007cf;
        @StyleRes
        public static final int res2051 = 0x00000803;
        @StyleRes
        public static final int res2103 = 0x00000837;
        @StyleRes
        public static final int res2155 = 0x0000086b;
        @StyleRes
        public static final int res2207 = 0x0000089f;
        @StyleRes
        public static final int res1688 = 0x00000698;
        @StyleRes
        public static final int res1740 = 0x000006cc;
        @StyleRes
        public static final int res1792 = 0x00000700;
        @StyleRes
        public static final int res1844 = 0x00000734;
        @StyleRes
        public static final int res1896 = 0x00000768;
        @StyleRes
        public static final int res1948 = 0x0000079c;
        @StyleRes
        public static final int res2000 = 0x000007d0;
        @StyleRes
        public static final int res2052 = 0x00000804;
        @StyleRes
        public static final int res2104 = 0x00000838;
        @StyleRes
        public static final int res2156 = 0x0000086c;
        @StyleRes
        public static final int res2208 = 0x000008a0;
        @StyleRes
        public static final int res1689 = 0x00000699;
        @StyleRes
        public static final int res1741 = 0x000006cd;
        @StyleRes
        public static final int res1793 = 0x00000701;
        @StyleRes
        public static final int res1845 = 0x00000735;
        @StyleRes
        public static final int res1897 = 0x00000769;
        @StyleRes
        public static final int res1949 = 0x0000079d;
        @StyleRes
        public static final int res2001 = 0x000007d1;
        @StyleRes
        public static final int res2053 = 0x00000805;
        @StyleRes
        public static final int res2105 = 0x00000839;
        @StyleRes
        public static final int res2157 = 0x0000086d;
        @StyleRes
        public static final int res2209 = 0x000008a1;
        @StyleRes
        public static final int res1690 = 0x0000069a;
        @StyleRes
        public static final int res1742 = 0x000006ce;
        @StyleRes
        public static final int res1794 = 0x00000702;
        @StyleRes
        public static final int res1846 = 0x00000736;
        @StyleRes
        public static final int res1898 = 0x0000076a;
        @StyleRes
        public static final int res1950 = 0x0000079e;
        @StyleRes
        public static final int res2002 = 0x000007d2;
        @StyleRes
        public static final int res2054 = 0x00000806;
        @StyleRes
        public static final int res2106 = 0x0000083a;
        @StyleRes
        public static final int res2158 = 0x0000086e;
        @StyleRes
        public static final int res2210 = 0x000008a2;
        @StyleRes
        public static final int res1691 = 0x0000069b;
        @StyleRes
        public static final int res1743 = 0x000006cf;
        @StyleRes
        public static final int res1795 = 0x00000703;
        @StyleRes
        public static final int res1847 = 0x00000737;
        @StyleRes
        public static final int res1899 = 0x0000076b;
        @StyleRes
        public static final int res1951 = 0x0000079f;
        @StyleRes
        public static final int res2003 = 0x000007d3;
        @StyleRes
        public static final int res2055 = 0x00000807;
        @StyleRes
        public static final int res2107 = 0x0000083b;
        @StyleRes
        public static final int res2159 = 0x0000086f;
        @StyleRes
        public static final int res2211 = 0x000008a3;
        @StyleRes
        public static final int res1692 = 0x0000069c;
        @StyleRes
        public static final int res1744 = 0x000006d0;
        @StyleRes
        public static final int res1796 = 0x00000704;
        @StyleRes
        public static final int res1848 = 0x00000738;
        @StyleRes
        public static final int res1900 = 0x0000076c;
        @StyleRes
        public static final int res1952 = 0x000007a0;
        @StyleRes
        public static final int res2004 = 0x000007d4;
        @StyleRes
        public static final int res2056 = 0x00000808;
        @StyleRes
        public static final int res2108 = 0x0000083c;
        @StyleRes
        public static final int res2160 = 0x00000870;
        @StyleRes
        public static final int res2212 = 0x000008a4;
        @StyleRes
        public static final int res1693 = 0x0000069d;
        @StyleRes
        public static final int res1745 = 0x000006d1;
        @StyleRes
        public static final int res1797 = 0x00000705;
        @StyleRes
        public static final int res1849 = 0x00000739;
        @StyleRes
        public static final int res1901 = 0x0000076d;
        @StyleRes
        public static final int res1953 = 0x000007a1;
        @StyleRes
        public static final int res2005 = 0x000007d5;
        @StyleRes
        public static final int res2057 = 0x00000809;
        @StyleRes
        public static final int res2109 = 0x0000083d;
        @StyleRes
        public static final int res2161 = 0x00000871;
        @StyleRes
        public static final int res2213 = 0x000008a5;
        @StyleRes
        public static final int res1694 = 0x0000069e;
        @StyleRes
        public static final int res1746 = 0x000006d2;
        @StyleRes
        public static final int res1798 = 0x00000706;
        @StyleRes
        public static final int res1850 = 0x0000073a;
        @StyleRes
        public static final int res1902 = 0x0000076e;
        @StyleRes
        public static final int res1954 = 0x000007a2;
        @StyleRes
        public static final int res2006 = 0x000007d6;
        @StyleRes
        public static final int res2058 = 0x0000080a;
        @StyleRes
        public static final int res2110 = 0x0000083e;
        @StyleRes
        public static final int res2162 = 0x00000872;
        @StyleRes
        public static final int res2214 = 0x000008a6;
        @StyleRes
        public static final int res1695 = 0x0000069f;
        @StyleRes
        public static final int res1747 = 0x000006d3;
        @StyleRes
        public static final int res1799 = 0x00000707;
        @StyleRes
        public static final int res1851 = 0x0000073b;
        @StyleRes
        public static final int res1903 = 0x0000076f;
        @StyleRes
        public static final int res1955 = 0x000007a3;
        @StyleRes
        public static final int res2007 = 0x000007d7;
        @StyleRes
        public static final int res2059 = 0x0000080b;
        @StyleRes
        public static final int res2111 = 0x0000083f;
        @StyleRes
        public static final int res2163 = 0x00000873;
        @StyleRes
        public static final int res2215 = 0x000008a7;
        @StyleRes
        public static final int res1696 = 0x000006a0;
        @StyleRes
        public static final int res1748 = 0x000006d4;
        @StyleRes
        public static final int res1800 = 0x00000708;
        @StyleRes
        public static final int res1852 = 0x0000073c;
        @StyleRes
        public static final int res1904 = 0x00000770;
        @StyleRes
        public static final int res1956 = 0x000007a4;
        @StyleRes
        public static final int res2008 = 0x000007d8;
        @StyleRes
        public static final int res2060 = 0x0000080c;
        @StyleRes
        public static final int res2112 = 0x00000840;
        @StyleRes
        public static final int res2164 = 0x00000874;
        @StyleRes
        public static final int res2216 = 0x000008a8;
        @StyleRes
        public static final int res1697 = 0x000006a1;
        @StyleRes
        public static final int res1749 = 0x000006d5;
        @StyleRes
        public static final int res1801 = 0x00000709;
        @StyleRes
        public static final int res1853 = 0x0000073d;
        @StyleRes
        public static final int res1905 = 0x00000771;
        @StyleRes
        public static final int res1957 = 0x000007a5;
        @StyleRes
        public static final int res2009 = 0x000007d9;
        @StyleRes
        public static final int res2061 = 0x0000080d;
        @StyleRes
        public static final int res2113 = 0x00000841;
        @StyleRes
        public static final int res2165 = 0x00000875;
        @StyleRes
        public static final int res2217 = 0x000008a9;
        @StyleRes
        public static final int res1698 = 0x000006a2;
        @StyleRes
        public static final int res1750 = 0x000006d6;
        @StyleRes
        public static final int res1802 = 0x0000070a;
        @StyleRes
        public static final int res1854 = 0x0000073e;
        @StyleRes
        public static final int res1906 = 0x00000772;
        @StyleRes
        public static final int res1958 = 0x000007a6;
        @StyleRes
        public static final int res2010 = 0x000007da;
        @StyleRes
        public static final int res2062 = 0x0000080e;
        @StyleRes
        public static final int res2114 = 0x00000842;
        @StyleRes
        public static final int res2166 = 0x00000876;
        @StyleRes
        public static final int res2218 = 0x000008aa;
        @StyleRes
        public static final int res1699 = 0x000006a3;
        @StyleRes
        public static final int res1751 = 0x000006d7;
        @StyleRes
        public static final int res1803 = 0x0000070b;
        @StyleRes
        public static final int res1855 = 0x0000073f;
        @StyleRes
        public static final int res1907 = 0x00000773;
        @StyleRes
        public static final int res1959 = 0x000007a7;
        @StyleRes
        public static final int res2011 = 0x000007db;
        @StyleRes
        public static final int res2063 = 0x0000080f;
        @StyleRes
        public static final int res2115 = 0x00000843;
        @StyleRes
        public static final int res2167 = 0x00000877;
        @StyleRes
        public static final int res2219 = 0x000008ab;
        @StyleRes
        public static final int res1700 = 0x000006a4;
        @StyleRes
        public static final int res1752 = 0x000006d8;
        @StyleRes
        public static final int res1804 = 0x0000070c;
        @StyleRes
        public static final int res1856 = 0x00000740;
        @StyleRes
        public static final int res1908 = 0x00000774;
        @StyleRes
        public static final int res1960 = 0x000007a8;
        @StyleRes
        public static final int res2012 = 0x000007dc;
        @StyleRes
        public static final int res2064 = 0x00000810;
        @StyleRes
        public static final int res2116 = 0x00000844;
        @StyleRes
        public static final int res2168 = 0x00000878;
        @StyleRes
        public static final int res2220 = 0x000008ac;
        @StyleRes
        public static final int res1701 = 0x000006a5;
        @StyleRes
        public static final int res1753 = 0x000006d9;
        @StyleRes
        public static final int res1805 = 0x0000070d;
        @StyleRes
        public static final int res1857 = 0x00000741;
        @StyleRes
        public static final int res1909 = 0x00000775;
        @StyleRes
        public static final int res1961 = 0x000007a9;
        @StyleRes
        public static final int res2013 = 0x000007dd;
        @StyleRes
        public static final int res2065 = 0x00000811;
        @StyleRes
        public static final int res2117 = 0x00000845;
        @StyleRes
        public static final int res2169 = 0x00000879;
        /**
         * 0x000008ad is 8 * 256 + 10 * 16 + 13 = 2221, the largest value declared in the class.
         */
        @StyleRes
        public static final int res2221 = 0x000008ad;
        @StyleRes
        public static final int res1702 = 0x000006a6;
        @StyleRes
        public static final int res1754 = 0x000006da;
        @StyleRes
        public static final int res1806 = 0x0000070e;
        @StyleRes
        public static final int res1858 = 0x00000742;
        @StyleRes
        public static final int res1910 = 0x00000776;
        @StyleRes
        public static final int res1962 = 0x000007aa;
        @StyleRes
        public static final int res2014 = 0x000007de;
        @StyleRes
        public static final int res2066 = 0x00000812;
        @StyleRes
        public static final int res2118 = 0x00000846;
        @StyleRes
        public static final int res2170 = 0x0000087a;
        /**
         * Runs from here drop back to ten values and end at the 2170-and-up column. Their next
         * 52-step value, for example 1703 + 520 = 2223, lies above the 2221 maximum and is not
         * declared.
         */
        @StyleRes
        public static final int res1703 = 0x000006a7;
        @StyleRes
        public static final int res1755 = 0x000006db;
        @StyleRes
        public static final int res1807 = 0x0000070f;
        @StyleRes
        public static final int res1859 = 0x00000743;
        @StyleRes
        public static final int res1911 = 0x00000777;
        @StyleRes
        public static final int res1963 = 0x000007ab;
        @StyleRes
        public static final int res2015 = 0x000007df;
        @StyleRes
        public static final int res2067 = 0x00000813;
        @StyleRes
        public static final int res2119 = 0x00000847;
        @StyleRes
        public static final int res2171 = 0x0000087b;
        @StyleRes
        public static final int res1704 = 0x000006a8;
        @StyleRes
        public static final int res1756 = 0x000006dc;
        @StyleRes
        public static final int res1808 = 0x00000710;
        @StyleRes
        public static final int res1860 = 0x00000744;
        @StyleRes
        public static final int res1912 = 0x00000778;
        @StyleRes
        public static final int res1964 = 0x000007ac;
        @StyleRes
        public static final int res2016 = 0x000007e0;
        @StyleRes
        public static final int res2068 = 0x00000814;
        @StyleRes
        public static final int res2120 = 0x00000848;
        @StyleRes
        public static final int res2172 = 0x0000087c;
        @StyleRes
        public static final int res1705 = 0x000006a9;
        @StyleRes
        public static final int res1757 = 0x000006dd;
        @StyleRes
        public static final int res1809 = 0x00000711;
        @StyleRes
        public static final int res1861 = 0x00000745;
        @StyleRes
        public static final int res1913 = 0x00000779;
        @StyleRes
        public static final int res1965 = 0x000007ad;
        @StyleRes
        public static final int res2017 = 0x000007e1;
        @StyleRes
        public static final int res2069 = 0x00000815;
        @StyleRes
        public static final int res2121 = 0x00000849;
        @StyleRes
        public static final int res2173 = 0x0000087d;
        @StyleRes
        public static final int res1706 = 0x000006aa;
        @StyleRes
        public static final int res1758 = 0x000006de;
        @StyleRes
        public static final int res1810 = 0x00000712;
        @StyleRes
        public static final int res1862 = 0x00000746;
        @StyleRes
        public static final int res1914 = 0x0000077a;
        @StyleRes
        public static final int res1966 = 0x000007ae;
        @StyleRes
        public static final int res2018 = 0x000007e2;
        @StyleRes
        public static final int res2070 = 0x00000816;
        @StyleRes
        public static final int res2122 = 0x0000084a;
        @StyleRes
        public static final int res2174 = 0x0000087e;
        @StyleRes
        public static final int res1707 = 0x000006ab;
        @StyleRes
        public static final int res1759 = 0x000006df;
        @StyleRes
        public static final int res1811 = 0x00000713;
        @StyleRes
        public static final int res1863 = 0x00000747;
        @StyleRes
        public static final int res1915 = 0x0000077b;
        @StyleRes
        public static final int res1967 = 0x000007af;
        @StyleRes
        public static final int res2019 = 0x000007e3;
        @StyleRes
        public static final int res2071 = 0x00000817;
        @StyleRes
        public static final int res2123 = 0x0000084b;
        @StyleRes
        public static final int res2175 = 0x0000087f;
        @StyleRes
        public static final int res1708 = 0x000006ac;
        @StyleRes
        public static final int res1760 = 0x000006e0;
        @StyleRes
        public static final int res1812 = 0x00000714;
        @StyleRes
        public static final int res1864 = 0x00000748;
        @StyleRes
        public static final int res1916 = 0x0000077c;
        @StyleRes
        public static final int res1968 = 0x000007b0;
        @StyleRes
        public static final int res2020 = 0x000007e4;
        @StyleRes
        public static final int res2072 = 0x00000818;
        @StyleRes
        public static final int res2124 = 0x0000084c;
        @StyleRes
        public static final int res2176 = 0x00000880;
        @StyleRes
        public static final int res1709 = 0x000006ad;
        @StyleRes
        public static final int res1761 = 0x000006e1;
        @StyleRes
        public static final int res1813 = 0x00000715;
        @StyleRes
        public static final int res1865 = 0x00000749;
        @StyleRes
        public static final int res1917 = 0x0000077d;
        @StyleRes
        public static final int res1969 = 0x000007b1;
        @StyleRes
        public static final int res2021 = 0x000007e5;
        @StyleRes
        public static final int res2073 = 0x00000819;
        @StyleRes
        public static final int res2125 = 0x0000084d;
        @StyleRes
        public static final int res2177 = 0x00000881;
        @StyleRes
        public static final int res1710 = 0x000006ae;
        @StyleRes
        public static final int res1762 = 0x000006e2;
        @StyleRes
        public static final int res1814 = 0x00000716;
        @StyleRes
        public static final int res1866 = 0x0000074a;
        @StyleRes
        public static final int res1918 = 0x0000077e;
        @StyleRes
        public static final int res1970 = 0x000007b2;
        @StyleRes
        public static final int res2022 = 0x000007e6;
        @StyleRes
        public static final int res2074 = 0x0000081a;
        @StyleRes
        public static final int res2126 = 0x0000084e;
        /**
         * Declared values fall between 1685 and 2221, but not every number in that span appears.
         * Code that iterates, bounds-checks or sizes an array from these values must not assume
         * the range is contiguous.
         */
        @StyleRes
        public static final int res2178 = 0x00000882;
    }

}
