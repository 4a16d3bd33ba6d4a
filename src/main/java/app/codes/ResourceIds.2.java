package app.codes;
import d.b.u0;
import d.b.v0;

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

        @v0 public static final int res2382 = 2382;

        @v0 public static final int res2434 = 2434;

        @v0 public static final int res2486 = 2486;

        @v0 public static final int res2538 = 2538;

        @v0 public static final int res2590 = 2590;

        @v0 public static final int res2642 = 2642;

        @v0 public static final int res2694 = 2694;

        @v0 public static final int res2746 = 2746;

        @v0 public static final int res2798 = 2798;

        @v0 public static final int res2850 = 2850;

        @v0 public static final int res2902 = 2902;

        @v0 public static final int res2954 = 2954;

        @v0 public static final int res3006 = 3006;

        @v0 public static final int res3058 = 3058;

        /**
         * From here each run starts one above the previous run's start (2227, 2228, 2229, and so
         * on) and again steps by 52. For example, 2227 to 2279 to 2331.
         */
        @v0 public static final int res2227 = 2227;

        @v0 public static final int res2279 = 2279;

        @v0 public static final int res2331 = 2331;

        @v0 public static final int res2383 = 2383;

        @v0 public static final int res2435 = 2435;

        @v0 public static final int res2487 = 2487;

        @v0 public static final int res2539 = 2539;

        @v0 public static final int res2591 = 2591;

        @v0 public static final int res2643 = 2643;

        @v0 public static final int res2695 = 2695;

        @v0 public static final int res2747 = 2747;

        @v0 public static final int res2799 = 2799;

        @v0 public static final int res2851 = 2851;

        @v0 public static final int res2903 = 2903;

        @v0 public static final int res2955 = 2955;

        @v0 public static final int res3007 = 3007;

        @v0 public static final int res3059 = 3059;

        @v0 public static final int res2228 = 2228;

        @v0 public static final int res2280 = 2280;

        @v0 public static final int res2332 = 2332;

        @v0 public static final int res2384 = 2384;

        @v0 public static final int res2436 = 2436;

        @v0 public static final int res2488 = 2488;

        @v0 public static final int res2540 = 2540;

        @v0 public static final int res2592 = 2592;

        @v0 public static final int res2644 = 2644;

        @v0 public static final int res2696 = 2696;

        @v0 public static final int res2748 = 2748;

        @v0 public static final int res2800 = 2800;

        @v0 public static final int res2852 = 2852;

        @v0 public static final int res2904 = 2904;

        @v0 public static final int res2956 = 2956;

        @v0 public static final int res3008 = 3008;

        @v0 public static final int res3060 = 3060;

        @v0 public static final int res2229 = 2229;

        @v0 public static final int res2281 = 2281;

        @v0 public static final int res2333 = 2333;

        @v0 public static final int res2385 = 2385;

        @v0 public static final int res2437 = 2437;

        @v0 public static final int res2489 = 2489;

        @v0 public static final int res2541 = 2541;

        @v0 public static final int res2593 = 2593;

        @v0 public static final int res2645 = 2645;

        @v0 public static final int res2697 = 2697;

        @v0 public static final int res2749 = 2749;

        @v0 public static final int res2801 = 2801;

        @v0 public static final int res2853 = 2853;

        @v0 public static final int res2905 = 2905;

        @v0 public static final int res2957 = 2957;

        @v0 public static final int res3009 = 3009;

        @v0 public static final int res3061 = 3061;

        @v0 public static final int res2230 = 2230;

        @v0 public static final int res2282 = 2282;

        @v0 public static final int res2334 = 2334;

        @v0 public static final int res2386 = 2386;

        @v0 public static final int res2438 = 2438;

        @v0 public static final int res2490 = 2490;

        @v0 public static final int res2542 = 2542;

        @v0 public static final int res2594 = 2594;

        @v0 public static final int res2646 = 2646;

        @v0 public static final int res2698 = 2698;

        @v0 public static final int res2750 = 2750;

        @v0 public static final int res2802 = 2802;

        @v0 public static final int res2854 = 2854;

        @v0 public static final int res2906 = 2906;

        @v0 public static final int res2958 = 2958;

        @v0 public static final int res3010 = 3010;

        @v0 public static final int res3062 = 3062;

        @v0 public static final int res2231 = 2231;

        @v0 public static final int res2283 = 2283;

        @v0 public static final int res2335 = 2335;

        @v0 public static final int res2387 = 2387;

        @v0 public static final int res2439 = 2439;

        @v0 public static final int res2491 = 2491;

        @v0 public static final int res2543 = 2543;

        @v0 public static final int res2595 = 2595;

        @v0 public static final int res2647 = 2647;

        @v0 public static final int res2699 = 2699;

        @v0 public static final int res2751 = 2751;

        @v0 public static final int res2803 = 2803;

        @v0 public static final int res2855 = 2855;

        @v0 public static final int res2907 = 2907;

        @v0 public static final int res2959 = 2959;

        @v0 public static final int res3011 = 3011;

        @v0 public static final int res3063 = 3063;

        @v0 public static final int res2232 = 2232;

        @v0 public static final int res2284 = 2284;

        @v0 public static final int res2336 = 2336;

        @v0 public static final int res2388 = 2388;

        @v0 public static final int res2440 = 2440;

        @v0 public static final int res2492 = 2492;

        @v0 public static final int res2544 = 2544;

        @v0 public static final int res2596 = 2596;

        @v0 public static final int res2648 = 2648;

        @v0 public static final int res2700 = 2700;

        @v0 public static final int res2752 = 2752;

        @v0 public static final int res2804 = 2804;

        @v0 public static final int res2856 = 2856;

        @v0 public static final int res2908 = 2908;

        @v0 public static final int res2960 = 2960;

        @v0 public static final int res3012 = 3012;

        @v0 public static final int res3064 = 3064;

        @v0 public static final int res2233 = 2233;

        @v0 public static final int res2285 = 2285;

        @v0 public static final int res2337 = 2337;

        @v0 public static final int res2389 = 2389;

        @v0 public static final int res2441 = 2441;

        @v0 public static final int res2493 = 2493;

        @v0 public static final int res2545 = 2545;

        @v0 public static final int res2597 = 2597;

        @v0 public static final int res2649 = 2649;

        @v0 public static final int res2701 = 2701;

        @v0 public static final int res2753 = 2753;

        @v0 public static final int res2805 = 2805;

        @v0 public static final int res2857 = 2857;

        @v0 public static final int res2909 = 2909;

        @v0 public static final int res2961 = 2961;

        @v0 public static final int res3013 = 3013;

        @v0 public static final int res3065 = 3065;

        @v0 public static final int res2234 = 2234;

        @v0 public static final int res2286 = 2286;

        @v0 public static final int res2338 = 2338;

        @v0 public static final int res2390 = 2390;

        @v0 public static final int res2442 = 2442;

        @v0 public static final int res2494 = 2494;

        @v0 public static final int res2546 = 2546;

        @v0 public static final int res2598 = 2598;

        @v0 public static final int res2650 = 2650;

        @v0 public static final int res2702 = 2702;

        @v0 public static final int res2754 = 2754;

        @v0 public static final int res2806 = 2806;

        @v0 public static final int res2858 = 2858;

        @v0 public static final int res2910 = 2910;

        @v0 public static final int res2962 = 2962;

        @v0 public static final int res3014 = 3014;

        @v0 public static final int res3066 = 3066;

        @v0 public static final int res2235 = 2235;

        @v0 public static final int res2287 = 2287;

        @v0 public static final int res2339 = 2339;

        @v0 public static final int res2391 = 2391;

        @v0 public static final int res2443 = 2443;

        @v0 public static final int res2495 = 2495;

        @v0 public static final int res2547 = 2547;

        @v0 public static final int res2599 = 2599;

        @v0 public static final int res2651 = 2651;

        @v0 public static final int res2703 = 2703;

        @v0 public static final int res2755 = 2755;

        @v0 public static final int res2807 = 2807;

        @v0 public static final int res2859 = 2859;

        @v0 public static final int res2911 = 2911;

        @v0 public static final int res2963 = 2963;

        @v0 public static final int res3015 = 3015;

        @v0 public static final int res3067 = 3067;

        @v0 public static final int res2236 = 2236;

        @v0 public static final int res2288 = 2288;

        @v0 public static final int res2340 = 2340;

        @v0 public static final int res2392 = 2392;

        @v0 public static final int res2444 = 2444;

        @v0 public static final int res2496 = 2496;

        @v0 public static final int res2548 = 2548;

        @v0 public static final int res2600 = 2600;

        @v0 public static final int res2652 = 2652;

        @v0 public static final int res2704 = 2704;

        @v0 public static final int res2756 = 2756;

        @v0 public static final int res2808 = 2808;

        @v0 public static final int res2860 = 2860;

        @v0 public static final int res2912 = 2912;

        @v0 public static final int res2964 = 2964;

        @v0 public static final int res3016 = 3016;

        @v0 public static final int res3068 = 3068;

        @v0 public static final int res2237 = 2237;

        @v0 public static final int res2289 = 2289;

        @v0 public static final int res2341 = 2341;

        @v0 public static final int res2393 = 2393;

        @v0 public static final int res2445 = 2445;

        @v0 public static final int res2497 = 2497;

        @v0 public static final int res2549 = 2549;

        @v0 public static final int res2601 = 2601;

        @v0 public static final int res2653 = 2653;

        @v0 public static final int res2705 = 2705;

        @v0 public static final int res2757 = 2757;

        @v0 public static final int res2809 = 2809;

        @v0 public static final int res2861 = 2861;

        @v0 public static final int res2913 = 2913;

        @v0 public static final int res2965 = 2965;

        @v0 public static final int res3017 = 3017;

        @v0 public static final int res3069 = 3069;

        @v0 public static final int res2238 = 2238;

        @v0 public static final int res2290 = 2290;

        @v0 public static final int res2342 = 2342;

        @v0 public static final int res2394 = 2394;

        @v0 public static final int res2446 = 2446;

        @v0 public static final int res2498 = 2498;

        @v0 public static final int res2550 = 2550;

        @v0 public static final int res2602 = 2602;

        @v0 public static final int res2654 = 2654;

        @v0 public static final int res2706 = 2706;

        @v0 public static final int res2758 = 2758;

        @v0 public static final int res2810 = 2810;

        @v0 public static final int res2862 = 2862;

        @v0 public static final int res2914 = 2914;

        @v0 public static final int res2966 = 2966;

        @v0 public static final int res3018 = 3018;

        @v0 public static final int res3070 = 3070;

        @v0 public static final int res2239 = 2239;

        @v0 public static final int res2291 = 2291;

        @v0 public static final int res2343 = 2343;

        @v0 public static final int res2395 = 2395;

        @v0 public static final int res2447 = 2447;

        @v0 public static final int res2499 = 2499;

        @v0 public static final int res2551 = 2551;

        @v0 public static final int res2603 = 2603;

        @v0 public static final int res2655 = 2655;

        @v0 public static final int res2707 = 2707;

        @v0 public static final int res2759 = 2759;

        @v0 public static final int res2811 = 2811;

        @v0 public static final int res2863 = 2863;

        @v0 public static final int res2915 = 2915;

        @v0 public static final int res2967 = 2967;

        @v0 public static final int res3019 = 3019;

        @v0 public static final int res2240 = 2240;

        @v0 public static final int res2292 = 2292;

        @v0 public static final int res2344 = 2344;

        @v0 public static final int res2396 = 2396;

        @v0 public static final int res2448 = 2448;

        @v0 public static final int res2500 = 2500;

        @v0 public static final int res2552 = 2552;

        @v0 public static final int res2604 = 2604;

        @v0 public static final int res2656 = 2656;

        @v0 public static final int res2708 = 2708;

        @v0 public static final int res2760 = 2760;

        @v0 public static final int res2812 = 2812;

        @v0 public static final int res2864 = 2864;

        @v0 public static final int res2916 = 2916;

        @v0 public static final int res2968 = 2968;

        @v0 public static final int res3020 = 3020;

        @v0 public static final int res2241 = 2241;

        @v0 public static final int res2293 = 2293;

        @v0 public static final int res2345 = 2345;

        @v0 public static final int res2397 = 2397;

        @v0 public static final int res2449 = 2449;

        @v0 public static final int res2501 = 2501;

        @v0 public static final int res2553 = 2553;

        @v0 public static final int res2605 = 2605;

        @v0 public static final int res2657 = 2657;

        @v0 public static final int res2709 = 2709;

        @v0 public static final int res2761 = 2761;

        @v0 public static final int res2813 = 2813;

        @v0 public static final int res2865 = 2865;

        @v0 public static final int res2917 = 2917;

        @v0 public static final int res2969 = 2969;

        @v0 public static final int res3021 = 3021;

        @v0 public static final int res2242 = 2242;

        @v0 public static final int res2294 = 2294;

        @v0 public static final int res2346 = 2346;

        @v0 public static final int res2398 = 2398;

        @v0 public static final int res2450 = 2450;

        @v0 public static final int res2502 = 2502;

        @v0 public static final int res2554 = 2554;

        @v0 public static final int res2606 = 2606;

        @v0 public static final int res2658 = 2658;

        @v0 public static final int res2710 = 2710;

        @v0 public static final int res2762 = 2762;

        @v0 public static final int res2814 = 2814;

        @v0 public static final int res2866 = 2866;

        @v0 public static final int res2918 = 2918;

        @v0 public static final int res2970 = 2970;

        @v0 public static final int res3022 = 3022;

        @v0 public static final int res2243 = 2243;

        @v0 public static final int res2295 = 2295;

        @v0 public static final int res2347 = 2347;

        @v0 public static final int res2399 = 2399;

        @v0 public static final int res2451 = 2451;

        @v0 public static final int res2503 = 2503;

        @v0 public static final int res2555 = 2555;

        @v0 public static final int res2607 = 2607;

        @v0 public static final int res2659 = 2659;

        @v0 public static final int res2711 = 2711;

        @v0 public static final int res2763 = 2763;

        @v0 public static final int res2815 = 2815;

        @v0 public static final int res2867 = 2867;

        @v0 public static final int res2919 = 2919;

        @v0 public static final int res2971 = 2971;

        @v0 public static final int res3023 = 3023;

        @v0 public static final int res2244 = 2244;

        @v0 public static final int res2296 = 2296;

        @v0 public static final int res2348 = 2348;

        @v0 public static final int res2400 = 2400;

        @v0 public static final int res2452 = 2452;

        @v0 public static final int res2504 = 2504;

        @v0 public static final int res2556 = 2556;

        @v0 public static final int res2608 = 2608;

        @v0 public static final int res2660 = 2660;

        @v0 public static final int res2712 = 2712;

        @v0 public static final int res2764 = 2764;

        @v0 public static final int res2816 = 2816;

        @v0 public static final int res2868 = 2868;

        @v0 public static final int res2920 = 2920;

        @v0 public static final int res2972 = 2972;

        @v0 public static final int res3024 = 3024;

        @v0 public static final int res2245 = 2245;

        @v0 public static final int res2297 = 2297;

        @v0 public static final int res2349 = 2349;

        @v0 public static final int res2401 = 2401;

        @v0 public static final int res2453 = 2453;

        @v0 public static final int res2505 = 2505;

        @v0 public static final int res2557 = 2557;

        @v0 public static final int res2609 = 2609;

        @v0 public static final int res2661 = 2661;

        @v0 public static final int res2713 = 2713;

        @v0 public static final int res2765 = 2765;

        @v0 public static final int res2817 = 2817;

        @v0 public static final int res2869 = 2869;

        @v0 public static final int res2921 = 2921;

        @v0 public static final int res2973 = 2973;

        @v0 public static final int res3025 = 3025;

        @v0 public static final int res2246 = 2246;

        @v0 public static final int res2298 = 2298;

        @v0 public static final int res2350 = 2350;

        @v0 public static final int res2402 = 2402;

        @v0 public static final int res2454 = 2454;

        @v0 public static final int res2506 = 2506;

        @v0 public static final int res2558 = 2558;

        @v0 public static final int res2610 = 2610;

        @v0 public static final int res2662 = 2662;

        @v0 public static final int res2714 = 2714;

        @v0 public static final int res2766 = 2766;

        @v0 public static final int res2818 = 2818;

        @v0 public static final int res2870 = 2870;

        @v0 public static final int res2922 = 2922;

        @v0 public static final int res2974 = 2974;

        @v0 public static final int res3026 = 3026;

        @v0 public static final int res2247 = 2247;

        @v0 public static final int res2299 = 2299;

        @v0 public static final int res2351 = 2351;

        @v0 public static final int res2403 = 2403;

        @v0 public static final int res2455 = 2455;

        @v0 public static final int res2507 = 2507;

        @v0 public static final int res2559 = 2559;

        @v0 public static final int res2611 = 2611;

        @v0 public static final int res2663 = 2663;

        @v0 public static final int res2715 = 2715;

        @v0 public static final int res2767 = 2767;

        @v0 public static final int res2819 = 2819;

        @v0 public static final int res2871 = 2871;

        @v0 public static final int res2923 = 2923;

        @v0 public static final int res2975 = 2975;

        @v0 public static final int res3027 = 3027;
    }

    public static final class Offsets {

        /**
         * 1757 stands ahead of the step-52 runs. It differs from 1711 by 46, which is not a
         * multiple of 52, so it equals none of the run values below.
         */
        @u0 public static final int res1757 = 1757;

        @u0 public static final int res1711 = 1711;

        @u0 public static final int res1763 = 1763;

        @u0 public static final int res1815 = 1815;

        @u0 public static final int res1867 = 1867;

        @u0 public static final int res1919 = 1919;

        @u0 public static final int res1971 = 1971;

        @u0 public static final int res2023 = 2023;

        @u0 public static final int res2075 = 2075;

        @u0 public static final int res2127 = 2127;

        @u0 public static final int res2179 = 2179;

        /**
         * This run starts at 1712, one above the previous run's start of 1711, and climbs by 52 up
         * to 2180.
         */
        @u0 public static final int res1712 = 1712;

        @u0 public static final int res1764 = 1764;

        @u0 public static final int res1816 = 1816;

        @u0 public static final int res1868 = 1868;

        @u0 public static final int res1920 = 1920;

        @u0 public static final int res1972 = 1972;

        @u0 public static final int res2024 = 2024;

        @u0 public static final int res2076 = 2076;

        @u0 public static final int res2128 = 2128;

        @u0 public static final int res2180 = 2180;

        @u0 public static final int res1713 = 1713;

        @u0 public static final int res1765 = 1765;

        @u0 public static final int res1817 = 1817;

        @u0 public static final int res1869 = 1869;

        @u0 public static final int res1921 = 1921;

        @u0 public static final int res1973 = 1973;

        @u0 public static final int res2025 = 2025;

        @u0 public static final int res2077 = 2077;

        @u0 public static final int res2129 = 2129;

        @u0 public static final int res2181 = 2181;

        @u0 public static final int res1714 = 1714;

        @u0 public static final int res1766 = 1766;

        @u0 public static final int res1818 = 1818;

        @u0 public static final int res1870 = 1870;

        @u0 public static final int res1922 = 1922;

        @u0 public static final int res1974 = 1974;

        @u0 public static final int res2026 = 2026;

        @u0 public static final int res2078 = 2078;

        @u0 public static final int res2130 = 2130;

        @u0 public static final int res2182 = 2182;

        @u0 public static final int res1715 = 1715;

        @u0 public static final int res1767 = 1767;

        @u0 public static final int res1819 = 1819;

        @u0 public static final int res1871 = 1871;

        @u0 public static final int res1923 = 1923;

        @u0 public static final int res1975 = 1975;

        @u0 public static final int res2027 = 2027;

        @u0 public static final int res2079 = 2079;

        @u0 public static final int res2131 = 2131;

        @u0 public static final int res2183 = 2183;

        @u0 public static final int res1716 = 1716;

        @u0 public static final int res1768 = 1768;

        @u0 public static final int res1820 = 1820;

        @u0 public static final int res1872 = 1872;

        @u0 public static final int res1924 = 1924;

        @u0 public static final int res1976 = 1976;

        @u0 public static final int res2028 = 2028;

        @u0 public static final int res2080 = 2080;

        @u0 public static final int res2132 = 2132;

        @u0 public static final int res2184 = 2184;

        @u0 public static final int res1717 = 1717;

        @u0 public static final int res1769 = 1769;

        @u0 public static final int res1821 = 1821;

        @u0 public static final int res1873 = 1873;

        @u0 public static final int res1925 = 1925;

        @u0 public static final int res1977 = 1977;

        @u0 public static final int res2029 = 2029;

        @u0 public static final int res2081 = 2081;

        @u0 public static final int res2133 = 2133;

        @u0 public static final int res2185 = 2185;

        @u0 public static final int res1718 = 1718;

        @u0 public static final int res1770 = 1770;

        @u0 public static final int res1822 = 1822;

        @u0 public static final int res1874 = 1874;

        @u0 public static final int res1926 = 1926;

        @u0 public static final int res1978 = 1978;

        @u0 public static final int res2030 = 2030;

        @u0 public static final int res2082 = 2082;

        @u0 public static final int res2134 = 2134;

        @u0 public static final int res2186 = 2186;

        @u0 public static final int res1719 = 1719;

        @u0 public static final int res1771 = 1771;

        @u0 public static final int res1823 = 1823;

        @u0 public static final int res1875 = 1875;

        @u0 public static final int res1927 = 1927;

        @u0 public static final int res1979 = 1979;

        @u0 public static final int res2031 = 2031;

        @u0 public static final int res2083 = 2083;

        @u0 public static final int res2135 = 2135;

        @u0 public static final int res2187 = 2187;

        @u0 public static final int res1720 = 1720;

        @u0 public static final int res1772 = 1772;

        @u0 public static final int res1824 = 1824;

        @u0 public static final int res1876 = 1876;

        @u0 public static final int res1928 = 1928;

        @u0 public static final int res1980 = 1980;

        @u0 public static final int res2032 = 2032;

        @u0 public static final int res2084 = 2084;

        @u0 public static final int res2136 = 2136;

        @u0 public static final int res2188 = 2188;

        @u0 public static final int res1721 = 1721;

        @u0 public static final int res1773 = 1773;

        @u0 public static final int res1825 = 1825;

        @u0 public static final int res1877 = 1877;

        @u0 public static final int res1929 = 1929;

        @u0 public static final int res1981 = 1981;

        @u0 public static final int res2033 = 2033;

        @u0 public static final int res2085 = 2085;

        @u0 public static final int res2137 = 2137;

        @u0 public static final int res2189 = 2189;

        @u0 public static final int res1722 = 1722;

        @u0 public static final int res1774 = 1774;

        @u0 public static final int res1826 = 1826;

        @u0 public static final int res1878 = 1878;

        @u0 public static final int res1930 = 1930;

        @u0 public static final int res1982 = 1982;

        @u0 public static final int res2034 = 2034;

        @u0 public static final int res2086 = 2086;

        @u0 public static final int res2138 = 2138;

        @u0 public static final int res2190 = 2190;

        @u0 public static final int res1723 = 1723;

        @u0 public static final int res1775 = 1775;

        @u0 public static final int res1827 = 1827;

        @u0 public static final int res1879 = 1879;

        @u0 public static final int res1931 = 1931;

        @u0 public static final int res1983 = 1983;

        @u0 public static final int res2035 = 2035;

        @u0 public static final int res2087 = 2087;

        @u0 public static final int res2139 = 2139;

        @u0 public static final int res2191 = 2191;

        @u0 public static final int res1724 = 1724;
    }

}
