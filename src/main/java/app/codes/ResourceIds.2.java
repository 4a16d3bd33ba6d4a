package app.codes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * Resource identifier constants.
 */
public final class ResourceIds {

    /**
     * Declaration order is not numeric order. Values climb in steps of 52 within a run, for
     * example 2382, 2434, 2486 up to 3058. The next run then restarts at 2227, 2279 and so on. All
     * values lie between 2227 and 3070, and no two are equal. To keep them distinct, check a new
     * entry against the whole class, not just its neighbours.
     */
    public static final class Codes {

        @StyleableRes public static final int res2382 = 2382;

        @StyleableRes public static final int res2434 = 2434;

        @StyleableRes public static final int res2486 = 2486;

        @StyleableRes public static final int res2538 = 2538;

        @StyleableRes public static final int res2590 = 2590;

        @StyleableRes public static final int res2642 = 2642;

        @StyleableRes public static final int res2694 = 2694;

        @StyleableRes public static final int res2746 = 2746;

        @StyleableRes public static final int res2798 = 2798;

        @StyleableRes public static final int res2850 = 2850;

        @StyleableRes public static final int res2902 = 2902;

        @StyleableRes public static final int res2954 = 2954;

        @StyleableRes public static final int res3006 = 3006;

        @StyleableRes public static final int res3058 = 3058;

        /**
         * From here each run starts one above the previous run's start (2227, 2228, 2229, and so
         * on) and again steps by 52. For example, 2227 to 2279 to 2331.
         */
        @StyleableRes public static final int res2227 = 2227;

        @StyleableRes public static final int res2279 = 2279;

        @StyleableRes public static final int res2331 = 2331;

        @StyleableRes public static final int res2383 = 2383;

        @StyleableRes public static final int res2435 = 2435;

        @StyleableRes public static final int res2487 = 2487;

        @StyleableRes public static final int res2539 = 2539;

        @StyleableRes public static final int res2591 = 2591;

        @StyleableRes public static final int res2643 = 2643;

        @StyleableRes public static final int res2695 = 2695;

        @StyleableRes public static final int res2747 = 2747;

        @StyleableRes public static final int res2799 = 2799;

        @StyleableRes public static final int res2851 = 2851;

        @StyleableRes public static final int res2903 = 2903;

        @StyleableRes public static final int res2955 = 2955;

        @StyleableRes public static final int res3007 = 3007;

        @StyleableRes public static final int res3059 = 3059;

        @StyleableRes public static final int res2228 = 2228;

        @StyleableRes public static final int res2280 = 2280;

        @StyleableRes public static final int res2332 = 2332;

        @StyleableRes public static final int res2384 = 2384;

        @StyleableRes public static final int res2436 = 2436;

        @StyleableRes public static final int res2488 = 2488;

        @StyleableRes public static final int res2540 = 2540;

        @StyleableRes public static final int res2592 = 2592;

        @StyleableRes public static final int res2644 = 2644;

        @StyleableRes public static final int res2696 = 2696;

        @StyleableRes public static final int res2748 = 2748;

        @StyleableRes public static final int res2800 = 2800;

        @StyleableRes public static final int res2852 = 2852;

        @StyleableRes public static final int res2904 = 2904;

        @StyleableRes public static final int res2956 = 2956;

        @StyleableRes public static final int res3008 = 3008;

        @StyleableRes public static final int res3060 = 3060;

        @StyleableRes public static final int res2229 = 2229;

        @StyleableRes public static final int res2281 = 2281;

        @StyleableRes public static final int res2333 = 2333;

        @StyleableRes public static final int res2385 = 2385;

        @StyleableRes public static final int res2437 = 2437;

        @StyleableRes public static final int res2489 = 2489;

        @StyleableRes public static final int res2541 = 2541;

        @StyleableRes public static final int res2593 = 2593;

        @StyleableRes public static final int res2645 = 2645;

        @StyleableRes public static final int res2697 = 2697;

        @StyleableRes public static final int res2749 = 2749;

        @StyleableRes public static final int res2801 = 2801;

        @StyleableRes public static final int res2853 = 2853;

        @StyleableRes public static final int res2905 = 2905;

        @StyleableRes public static final int res2957 = 2957;

        @StyleableRes public static final int res3009 = 3009;

        @StyleableRes public static final int res3061 = 3061;

        @StyleableRes public static final int res2230 = 2230;

        @StyleableRes public static final int res2282 = 2282;

        @StyleableRes public static final int res2334 = 2334;

        @StyleableRes public static final int res2386 = 2386;

        @StyleableRes public static final int res2438 = 2438;

        @StyleableRes public static final int res2490 = 2490;

        @StyleableRes public static final int res2542 = 2542;

        @StyleableRes public static final int res2594 = 2594;

        @StyleableRes public static final int res2646 = 2646;

        @StyleableRes public static final int res2698 = 2698;

        @StyleableRes public static final int res2750 = 2750;

        @StyleableRes public static final int res2802 = 2802;

        @StyleableRes public static final int res2854 = 2854;

        @StyleableRes public static final int res2906 = 2906;

        @StyleableRes public static final int res2958 = 2958;

        @StyleableRes public static final int res3010 = 3010;

        @StyleableRes public static final int res3062 = 3062;

        @StyleableRes public static final int res2231 = 2231;

        @StyleableRes public static final int res2283 = 2283;

        @StyleableRes public static final int res2335 = 2335;

        @StyleableRes public static final int res2387 = 2387;

        @StyleableRes public static final int res2439 = 2439;

        @StyleableRes public static final int res2491 = 2491;

        @StyleableRes public static final int res2543 = 2543;

        @StyleableRes public static final int res2595 = 2595;

        @StyleableRes public static final int res2647 = 2647;

        @StyleableRes public static final int res2699 = 2699;

        @StyleableRes public static final int res2751 = 2751;

        @StyleableRes public static final int res2803 = 2803;

        @StyleableRes public static final int res2855 = 2855;

        @StyleableRes public static final int res2907 = 2907;

        @StyleableRes public static final int res2959 = 2959;

        @StyleableRes public static final int res3011 = 3011;

        @StyleableRes public static final int res3063 = 3063;

        @StyleableRes public static final int res2232 = 2232;

        @StyleableRes public static final int res2284 = 2284;

        @StyleableRes public static final int res2336 = 2336;

        @StyleableRes public static final int res2388 = 2388;

        @StyleableRes public static final int res2440 = 2440;

        @StyleableRes public static final int res2492 = 2492;

        @StyleableRes public static final int res2544 = 2544;

        @StyleableRes public static final int res2596 = 2596;

        @StyleableRes public static final int res2648 = 2648;

        @StyleableRes public static final int res2700 = 2700;

        @StyleableRes public static final int res2752 = 2752;

        @StyleableRes public static final int res2804 = 2804;

        @StyleableRes public static final int res2856 = 2856;

        @StyleableRes public static final int res2908 = 2908;

        @StyleableRes public static final int res2960 = 2960;

        @StyleableRes public static final int res3012 = 3012;

        @StyleableRes public static final int res3064 = 3064;

        @StyleableRes public static final int res2233 = 2233;

        @StyleableRes public static final int res2285 = 2285;

        @StyleableRes public static final int res2337 = 2337;

        @StyleableRes public static final int res2389 = 2389;

        @StyleableRes public static final int res2441 = 2441;

        @StyleableRes public static final int res2493 = 2493;

        @StyleableRes public static final int res2545 = 2545;

        @StyleableRes public static final int res2597 = 2597;

        @StyleableRes public static final int res2649 = 2649;

        @StyleableRes public static final int res2701 = 2701;

        @StyleableRes public static final int res2753 = 2753;

        @StyleableRes public static final int res2805 = 2805;

        @StyleableRes public static final int res2857 = 2857;

        @StyleableRes public static final int res2909 = 2909;

        @StyleableRes public static final int res2961 = 2961;

        @StyleableRes public static final int res3013 = 3013;

        @StyleableRes public static final int res3065 = 3065;

        @StyleableRes public static final int res2234 = 2234;

        @StyleableRes public static final int res2286 = 2286;

        @StyleableRes public static final int res2338 = 2338;

        @StyleableRes public static final int res2390 = 2390;

        @StyleableRes public static final int res2442 = 2442;

        @StyleableRes public static final int res2494 = 2494;

        @StyleableRes public static final int res2546 = 2546;

        @StyleableRes public static final int res2598 = 2598;

        @StyleableRes public static final int res2650 = 2650;

        @StyleableRes public static final int res2702 = 2702;

        @StyleableRes public static final int res2754 = 2754;

        @StyleableRes public static final int res2806 = 2806;

        @StyleableRes public static final int res2858 = 2858;

        @StyleableRes public static final int res2910 = 2910;

        @StyleableRes public static final int res2962 = 2962;

        @StyleableRes public static final int res3014 = 3014;

        @StyleableRes public static final int res3066 = 3066;

        @StyleableRes public static final int res2235 = 2235;

        @StyleableRes public static final int res2287 = 2287;

        @StyleableRes public static final int res2339 = 2339;

        @StyleableRes public static final int res2391 = 2391;

        @StyleableRes public static final int res2443 = 2443;

        @StyleableRes public static final int res2495 = 2495;

        @StyleableRes public static final int res2547 = 2547;

        @StyleableRes public static final int res2599 = 2599;

        @StyleableRes public static final int res2651 = 2651;

        @StyleableRes public static final int res2703 = 2703;

        @StyleableRes public static final int res2755 = 2755;

        @StyleableRes public static final int res2807 = 2807;

        @StyleableRes public static final int res2859 = 2859;

        @StyleableRes public static final int res2911 = 2911;

        @StyleableRes public static final int res2963 = 2963;

        @StyleableRes public static final int res3015 = 3015;

        @StyleableRes public static final int res3067 = 3067;

        @StyleableRes public static final int res2236 = 2236;

        @StyleableRes public static final int res2288 = 2288;

        @StyleableRes public static final int res2340 = 2340;

        @StyleableRes public static final int res2392 = 2392;

        @StyleableRes public static final int res2444 = 2444;

        @StyleableRes public static final int res2496 = 2496;

        @StyleableRes public static final int res2548 = 2548;

        @StyleableRes public static final int res2600 = 2600;

        @StyleableRes public static final int res2652 = 2652;

        @StyleableRes public static final int res2704 = 2704;

        @StyleableRes public static final int res2756 = 2756;

        @StyleableRes public static final int res2808 = 2808;

        @StyleableRes public static final int res2860 = 2860;

        @StyleableRes public static final int res2912 = 2912;

        @StyleableRes public static final int res2964 = 2964;

        @StyleableRes public static final int res3016 = 3016;

        @StyleableRes public static final int res3068 = 3068;

        @StyleableRes public static final int res2237 = 2237;

        @StyleableRes public static final int res2289 = 2289;

        @StyleableRes public static final int res2341 = 2341;

        @StyleableRes public static final int res2393 = 2393;

        @StyleableRes public static final int res2445 = 2445;

        @StyleableRes public static final int res2497 = 2497;

        @StyleableRes public static final int res2549 = 2549;

        @StyleableRes public static final int res2601 = 2601;

        @StyleableRes public static final int res2653 = 2653;

        @StyleableRes public static final int res2705 = 2705;

        @StyleableRes public static final int res2757 = 2757;

        @StyleableRes public static final int res2809 = 2809;

        @StyleableRes public static final int res2861 = 2861;

        @StyleableRes public static final int res2913 = 2913;

        @StyleableRes public static final int res2965 = 2965;

        @StyleableRes public static final int res3017 = 3017;

        @StyleableRes public static final int res3069 = 3069;

        @StyleableRes public static final int res2238 = 2238;

        @StyleableRes public static final int res2290 = 2290;

        @StyleableRes public static final int res2342 = 2342;

        @StyleableRes public static final int res2394 = 2394;

        @StyleableRes public static final int res2446 = 2446;

        @StyleableRes public static final int res2498 = 2498;

        @StyleableRes public static final int res2550 = 2550;

        @StyleableRes public static final int res2602 = 2602;

        @StyleableRes public static final int res2654 = 2654;

        @StyleableRes public static final int res2706 = 2706;

        @StyleableRes public static final int res2758 = 2758;

        @StyleableRes public static final int res2810 = 2810;

        @StyleableRes public static final int res2862 = 2862;

        @StyleableRes public static final int res2914 = 2914;

        @StyleableRes public static final int res2966 = 2966;

        @StyleableRes public static final int res3018 = 3018;

        @StyleableRes public static final int res3070 = 3070;

        @StyleableRes public static final int res2239 = 2239;

        @StyleableRes public static final int res2291 = 2291;

        @StyleableRes public static final int res2343 = 2343;

        @StyleableRes public static final int res2395 = 2395;

        @StyleableRes public static final int res2447 = 2447;

        @StyleableRes public static final int res2499 = 2499;

        @StyleableRes public static final int res2551 = 2551;

        @StyleableRes public static final int res2603 = 2603;

        @StyleableRes public static final int res2655 = 2655;

        @StyleableRes public static final int res2707 = 2707;

        @StyleableRes public static final int res2759 = 2759;

        @StyleableRes public static final int res2811 = 2811;

        @StyleableRes public static final int res2863 = 2863;

        @StyleableRes public static final int res2915 = 2915;

        @StyleableRes public static final int res2967 = 2967;

        @StyleableRes public static final int res3019 = 3019;

        @StyleableRes public static final int res2240 = 2240;

        @StyleableRes public static final int res2292 = 2292;

        @StyleableRes public static final int res2344 = 2344;

        @StyleableRes public static final int res2396 = 2396;

        @StyleableRes public static final int res2448 = 2448;

        @StyleableRes public static final int res2500 = 2500;

        @StyleableRes public static final int res2552 = 2552;

        @StyleableRes public static final int res2604 = 2604;

        @StyleableRes public static final int res2656 = 2656;

        @StyleableRes public static final int res2708 = 2708;

        @StyleableRes public static final int res2760 = 2760;

        @StyleableRes public static final int res2812 = 2812;

        @StyleableRes public static final int res2864 = 2864;

        @StyleableRes public static final int res2916 = 2916;

        @StyleableRes public static final int res2968 = 2968;

        @StyleableRes public static final int res3020 = 3020;

        @StyleableRes public static final int res2241 = 2241;

        @StyleableRes public static final int res2293 = 2293;

        @StyleableRes public static final int res2345 = 2345;

        @StyleableRes public static final int res2397 = 2397;

        @StyleableRes public static final int res2449 = 2449;

        @StyleableRes public static final int res2501 = 2501;

        @StyleableRes public static final int res2553 = 2553;

        @StyleableRes public static final int res2605 = 2605;

        @StyleableRes public static final int res2657 = 2657;

        @StyleableRes public static final int res2709 = 2709;

        @StyleableRes public static final int res2761 = 2761;

        @StyleableRes public static final int res2813 = 2813;

        @StyleableRes public static final int res2865 = 2865;

        @StyleableRes public static final int res2917 = 2917;

        @StyleableRes public static final int res2969 = 2969;

        @StyleableRes public static final int res3021 = 3021;

        @StyleableRes public static final int res2242 = 2242;

        @StyleableRes public static final int res2294 = 2294;

        @StyleableRes public static final int res2346 = 2346;

        @StyleableRes public static final int res2398 = 2398;

        @StyleableRes public static final int res2450 = 2450;

        @StyleableRes public static final int res2502 = 2502;

        @StyleableRes public static final int res2554 = 2554;

        @StyleableRes public static final int res2606 = 2606;

        @StyleableRes public static final int res2658 = 2658;

        @StyleableRes public static final int res2710 = 2710;

        @StyleableRes public static final int res2762 = 2762;

        @StyleableRes public static final int res2814 = 2814;

        @StyleableRes public static final int res2866 = 2866;

        @StyleableRes public static final int res2918 = 2918;

        @StyleableRes public static final int res2970 = 2970;

        @StyleableRes public static final int res3022 = 3022;

        @StyleableRes public static final int res2243 = 2243;

        @StyleableRes public static final int res2295 = 2295;

        @StyleableRes public static final int res2347 = 2347;

        @StyleableRes public static final int res2399 = 2399;

        @StyleableRes public static final int res2451 = 2451;

        @StyleableRes public static final int res2503 = 2503;

        @StyleableRes public static final int res2555 = 2555;

        @StyleableRes public static final int res2607 = 2607;

        @StyleableRes public static final int res2659 = 2659;

        @StyleableRes public static final int res2711 = 2711;

        @StyleableRes public static final int res2763 = 2763;

        @StyleableRes public static final int res2815 = 2815;

        @StyleableRes public static final int res2867 = 2867;

        @StyleableRes public static final int res2919 = 2919;

        @StyleableRes public static final int res2971 = 2971;

        @StyleableRes public static final int res3023 = 3023;

        @StyleableRes public static final int res2244 = 2244;

        @StyleableRes public static final int res2296 = 2296;

        @StyleableRes public static final int res2348 = 2348;

        @StyleableRes public static final int res2400 = 2400;

        @StyleableRes public static final int res2452 = 2452;

        @StyleableRes public static final int res2504 = 2504;

        @StyleableRes public static final int res2556 = 2556;

        @StyleableRes public static final int res2608 = 2608;

        @StyleableRes public static final int res2660 = 2660;

        @StyleableRes public static final int res2712 = 2712;

        @StyleableRes public static final int res2764 = 2764;

        @StyleableRes public static final int res2816 = 2816;

        @StyleableRes public static final int res2868 = 2868;

        @StyleableRes public static final int res2920 = 2920;

        @StyleableRes public static final int res2972 = 2972;

        @StyleableRes public static final int res3024 = 3024;

        @StyleableRes public static final int res2245 = 2245;

        @StyleableRes public static final int res2297 = 2297;

        @StyleableRes public static final int res2349 = 2349;

        @StyleableRes public static final int res2401 = 2401;

        @StyleableRes public static final int res2453 = 2453;

        @StyleableRes public static final int res2505 = 2505;

        @StyleableRes public static final int res2557 = 2557;

        @StyleableRes public static final int res2609 = 2609;

        @StyleableRes public static final int res2661 = 2661;

        @StyleableRes public static final int res2713 = 2713;

        @StyleableRes public static final int res2765 = 2765;

        @StyleableRes public static final int res2817 = 2817;

        @StyleableRes public static final int res2869 = 2869;

        @StyleableRes public static final int res2921 = 2921;

        @StyleableRes public static final int res2973 = 2973;

        @StyleableRes public static final int res3025 = 3025;

        @StyleableRes public static final int res2246 = 2246;

        @StyleableRes public static final int res2298 = 2298;

        @StyleableRes public static final int res2350 = 2350;

        @StyleableRes public static final int res2402 = 2402;

        @StyleableRes public static final int res2454 = 2454;

        @StyleableRes public static final int res2506 = 2506;

        @StyleableRes public static final int res2558 = 2558;

        @StyleableRes public static final int res2610 = 2610;

        @StyleableRes public static final int res2662 = 2662;

        @StyleableRes public static final int res2714 = 2714;

        @StyleableRes public static final int res2766 = 2766;

        @StyleableRes public static final int res2818 = 2818;

        @StyleableRes public static final int res2870 = 2870;

        @StyleableRes public static final int res2922 = 2922;

        @StyleableRes public static final int res2974 = 2974;

        @StyleableRes public static final int res3026 = 3026;

        @StyleableRes public static final int res2247 = 2247;

        @StyleableRes public static final int res2299 = 2299;

        @StyleableRes public static final int res2351 = 2351;

        @StyleableRes public static final int res2403 = 2403;

        @StyleableRes public static final int res2455 = 2455;

        @StyleableRes public static final int res2507 = 2507;

        @StyleableRes public static final int res2559 = 2559;

        @StyleableRes public static final int res2611 = 2611;

        @StyleableRes public static final int res2663 = 2663;

        @StyleableRes public static final int res2715 = 2715;

        @StyleableRes public static final int res2767 = 2767;

        @StyleableRes public static final int res2819 = 2819;

        @StyleableRes public static final int res2871 = 2871;

        @StyleableRes public static final int res2923 = 2923;

        @StyleableRes public static final int res2975 = 2975;

        @StyleableRes public static final int res3027 = 3027;
    }

    public static final class Offsets {

        /**
         * 1757 stands ahead of the step-52 runs. It differs from 1711 by 46, which is not a
         * multiple of 52, so it equals none of the run values below.
         */
        @StyleRes public static final int res1757 = 1757;

        @StyleRes public static final int res1711 = 1711;

        @StyleRes public static final int res1763 = 1763;

        @StyleRes public static final int res1815 = 1815;

        @StyleRes public static final int res1867 = 1867;

        @StyleRes public static final int res1919 = 1919;

        @StyleRes public static final int res1971 = 1971;

        @StyleRes public static final int res2023 = 2023;

        @StyleRes public static final int res2075 = 2075;

        @StyleRes public static final int res2127 = 2127;

        @StyleRes public static final int res2179 = 2179;

        /**
         * This run starts at 1712, one above the previous run's start of 1711, and climbs by 52 up
         * to 2180.
         */
        @StyleRes public static final int res1712 = 1712;

        @StyleRes public static final int res1764 = 1764;

        @StyleRes public static final int res1816 = 1816;

        @StyleRes public static final int res1868 = 1868;

        @StyleRes public static final int res1920 = 1920;

        @StyleRes public static final int res1972 = 1972;

        @StyleRes public static final int res2024 = 2024;

        @StyleRes public static final int res2076 = 2076;

        @StyleRes public static final int res2128 = 2128;

        @StyleRes public static final int res2180 = 2180;

        @StyleRes public static final int res1713 = 1713;

        @StyleRes public static final int res1765 = 1765;

        @StyleRes public static final int res1817 = 1817;

        @StyleRes public static final int res1869 = 1869;

        @StyleRes public static final int res1921 = 1921;

        @StyleRes public static final int res1973 = 1973;

        @StyleRes public static final int res2025 = 2025;

        @StyleRes public static final int res2077 = 2077;

        @StyleRes public static final int res2129 = 2129;

        @StyleRes public static final int res2181 = 2181;

        @StyleRes public static final int res1714 = 1714;

        @StyleRes public static final int res1766 = 1766;

        @StyleRes public static final int res1818 = 1818;

        @StyleRes public static final int res1870 = 1870;

        @StyleRes public static final int res1922 = 1922;

        @StyleRes public static final int res1974 = 1974;

        @StyleRes public static final int res2026 = 2026;

        @StyleRes public static final int res2078 = 2078;

        @StyleRes public static final int res2130 = 2130;

        @StyleRes public static final int res2182 = 2182;

        @StyleRes public static final int res1715 = 1715;

        @StyleRes public static final int res1767 = 1767;

        @StyleRes public static final int res1819 = 1819;

        @StyleRes public static final int res1871 = 1871;

        @StyleRes public static final int res1923 = 1923;

        @StyleRes public static final int res1975 = 1975;

        @StyleRes public static final int res2027 = 2027;

        @StyleRes public static final int res2079 = 2079;

        @StyleRes public static final int res2131 = 2131;

        @StyleRes public static final int res2183 = 2183;

        @StyleRes public static final int res1716 = 1716;

        @StyleRes public static final int res1768 = 1768;

        @StyleRes public static final int res1820 = 1820;

        @StyleRes public static final int res1872 = 1872;

        @StyleRes public static final int res1924 = 1924;

        @StyleRes public static final int res1976 = 1976;

        @StyleRes public static final int res2028 = 2028;

        @StyleRes public static final int res2080 = 2080;

        @StyleRes public static final int res2132 = 2132;

        @StyleRes public static final int res2184 = 2184;

        @StyleRes public static final int res1717 = 1717;

        @StyleRes public static final int res1769 = 1769;

        @StyleRes public static final int res1821 = 1821;

        @StyleRes public static final int res1873 = 1873;

        @StyleRes public static final int res1925 = 1925;

        @StyleRes public static final int res1977 = 1977;

        @StyleRes public static final int res2029 = 2029;

        @StyleRes public static final int res2081 = 2081;

        @StyleRes public static final int res2133 = 2133;

        @StyleRes public static final int res2185 = 2185;

        @StyleRes public static final int res1718 = 1718;

        @StyleRes public static final int res1770 = 1770;

        @StyleRes public static final int res1822 = 1822;

        @StyleRes public static final int res1874 = 1874;

        @StyleRes public static final int res1926 = 1926;

        @StyleRes public static final int res1978 = 1978;

        @StyleRes public static final int res2030 = 2030;

        @StyleRes public static final int res2082 = 2082;

        @StyleRes public static final int res2134 = 2134;

        @StyleRes public static final int res2186 = 2186;

        @StyleRes public static final int res1719 = 1719;

        @StyleRes public static final int res1771 = 1771;

        @StyleRes public static final int res1823 = 1823;

        @StyleRes public static final int res1875 = 1875;

        @StyleRes public static final int res1927 = 1927;

        @StyleRes public static final int res1979 = 1979;

        @StyleRes public static final int res2031 = 2031;

        @StyleRes public static final int res2083 = 2083;

        @StyleRes public static final int res2135 = 2135;

        @StyleRes public static final int res2187 = 2187;

        @StyleRes public static final int res1720 = 1720;

        @StyleRes public static final int res1772 = 1772;

        @StyleRes public static final int res1824 = 1824;

        @StyleRes public static final int res1876 = 1876;

        @StyleRes public static final int res1928 = 1928;

        @StyleRes public static final int res1980 = 1980;

        @StyleRes public static final int res2032 = 2032;

        @StyleRes public static final int res2084 = 2084;

        @StyleRes public static final int res2136 = 2136;

        @StyleRes public static final int res2188 = 2188;

        @StyleRes public static final int res1721 = 1721;

        @StyleRes public static final int res1773 = 1773;

        @StyleRes public static final int res1825 = 1825;

        @StyleRes public static final int res1877 = 1877;

        @StyleRes public static final int res1929 = 1929;

        @StyleRes public static final int res1981 = 1981;

        @StyleRes public static final int res2033 = 2033;

        @StyleRes public static final int res2085 = 2085;

        @StyleRes public static final int res2137 = 2137;

        @StyleRes public static final int res2189 = 2189;

        @StyleRes public static final int res1722 = 1722;

        @StyleRes public static final int res1774 = 1774;

        @StyleRes public static final int res1826 = 1826;

        @StyleRes public static final int res1878 = 1878;

        @StyleRes public static final int res1930 = 1930;

        @StyleRes public static final int res1982 = 1982;

        @StyleRes public static final int res2034 = 2034;

        @StyleRes public static final int res2086 = 2086;

        @StyleRes public static final int res2138 = 2138;

        @StyleRes public static final int res2190 = 2190;

        @StyleRes public static final int res1723 = 1723;

        @StyleRes public static final int res1775 = 1775;

        @StyleRes public static final int res1827 = 1827;

        @StyleRes public static final int res1879 = 1879;

        @StyleRes public static final int res1931 = 1931;

        @StyleRes public static final int res1983 = 1983;

        @StyleRes public static final int res2035 = 2035;

        @StyleRes public static final int res2087 = 2087;

        @StyleRes public static final int res2139 = 2139;

        @StyleRes public static final int res2191 = 2191;

        @StyleRes public static final int res1724 = 1724;
    }

}
