/*
 * Holds only int constants, split into nested static final holder classes. Within each holder
 * every field carries the same androidx resource-type annotation: styleable, style, string,
 * layout, interpolator, id, dimen, drawable, color, bool, attr or anim. There are no methods, no
 * instance state and no required call order, so other code simply reads the fields. Each field is
 * a compile-time constant, so the compiler copies its number into every class that reads it. The
 * values lie between 1 and 3070, and each annotation type keeps its own range, so no int is tagged
 * with two different resource kinds.
 */
package app.codes;

import androidx.annotation.AnimRes;
import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.InterpolatorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.annotation.StyleableRes;

/**
 * The outer class declares no fields or methods of its own and only scopes the holders, so callers
 * write ResourceIds.Holder.field. Being final, it cannot be subclassed, so new constants have to
 * be added to a holder here rather than to a subclass.
 */
public final class ResourceIds {
	/**
	 * Holds styleable constants from 2222 to 3057. Its last column stops at 2330 and continues in
	 * Codes at 2382 (2330 + 52), so the two holders together form one styleable set. Check both
	 * before adding a number between 2222 and 3070.
	 */
	public static final class DisplayModeTask {
		/**
		 * Sits ahead of the first column and out of numeric sequence. Java gives field order no
		 * meaning for constants, since no initializer here reads another field, so moving this
		 * line changes no value.
		 */
		@StyleableRes public static final int res2295 = 2295;
		/**
		 * From here, fields run in columns of 16 that climb by 52 per field. This column starts at
		 * 2248 and ends at 2248 + 52 × 15 = 3028, and the next column starts one higher at 2249.
		 * Keeping the pattern makes a skipped or doubled value show up as a break in the step.
		 */
		@StyleableRes public static final int res2248 = 2248;
		@StyleableRes public static final int res2300 = 2300;
		@StyleableRes public static final int res2352 = 2352;
		@StyleableRes public static final int res2404 = 2404;
		@StyleableRes public static final int res2456 = 2456;
		@StyleableRes public static final int res2508 = 2508;
		@StyleableRes public static final int res2560 = 2560;
		@StyleableRes public static final int res2612 = 2612;
		@StyleableRes public static final int res2664 = 2664;
		@StyleableRes public static final int res2716 = 2716;
		@StyleableRes public static final int res2768 = 2768;
		@StyleableRes public static final int res2820 = 2820;
		@StyleableRes public static final int res2872 = 2872;
		@StyleableRes public static final int res2924 = 2924;
		@StyleableRes public static final int res2976 = 2976;
		@StyleableRes public static final int res3028 = 3028;
		/**
		 * The 2249 column ends at 2249 + 52 × 15 = 3029, the res3029 below. Each name suffix
		 * equals its value, so changing a literal without renaming the field would make the name
		 * lie about the number that callers receive.
		 */
		@StyleableRes public static final int res2249 = 2249;
		@StyleableRes public static final int res2301 = 2301;
		@StyleableRes public static final int res2353 = 2353;
		@StyleableRes public static final int res2405 = 2405;
		@StyleableRes public static final int res2457 = 2457;
		@StyleableRes public static final int res2509 = 2509;
		@StyleableRes public static final int res2561 = 2561;
		@StyleableRes public static final int res2613 = 2613;
		@StyleableRes public static final int res2665 = 2665;
		@StyleableRes public static final int res2717 = 2717;
		@StyleableRes public static final int res2769 = 2769;
		@StyleableRes public static final int res2821 = 2821;
		@StyleableRes public static final int res2873 = 2873;
		@StyleableRes public static final int res2925 = 2925;
		@StyleableRes public static final int res2977 = 2977;
		@StyleableRes public static final int res3029 = 3029;
		/**
		 * The 2250 column's sixth entry is 2250 + 52 × 5 = 2510, which appears as res2510 a few
		 * lines down. The column closes at 3030.
		 */
		@StyleableRes public static final int res2250 = 2250;
		@StyleableRes public static final int res2302 = 2302;
		@StyleableRes public static final int res2354 = 2354;
		@StyleableRes public static final int res2406 = 2406;
		@StyleableRes public static final int res2458 = 2458;
		@StyleableRes public static final int res2510 = 2510;
		@StyleableRes public static final int res2562 = 2562;
		@StyleableRes public static final int res2614 = 2614;
		@StyleableRes public static final int res2666 = 2666;
		@StyleableRes public static final int res2718 = 2718;
		@StyleableRes public static final int res2770 = 2770;
		@StyleableRes public static final int res2822 = 2822;
		@StyleableRes public static final int res2874 = 2874;
		@StyleableRes public static final int res2926 = 2926;
		@StyleableRes public static final int res2978 = 2978;
		@StyleableRes public static final int res3030 = 3030;
		/**
		 * The 2251 column runs to 3031. Callers get these numbers inlined at compile time, so
		 * after a value here changes, every class that reads it must be recompiled or it keeps the
		 * old number.
		 */
		@StyleableRes public static final int res2251 = 2251;
		@StyleableRes public static final int res2303 = 2303;
		@StyleableRes public static final int res2355 = 2355;
		@StyleableRes public static final int res2407 = 2407;
		@StyleableRes public static final int res2459 = 2459;
		@StyleableRes public static final int res2511 = 2511;
		@StyleableRes public static final int res2563 = 2563;
		@StyleableRes public static final int res2615 = 2615;
		@StyleableRes public static final int res2667 = 2667;
		@StyleableRes public static final int res2719 = 2719;
		@StyleableRes public static final int res2771 = 2771;
		@StyleableRes public static final int res2823 = 2823;
		@StyleableRes public static final int res2875 = 2875;
		@StyleableRes public static final int res2927 = 2927;
		@StyleableRes public static final int res2979 = 2979;
		@StyleableRes public static final int res3031 = 3031;
		/**
		 * The 2252 column ends at 3032 = 2252 + 780. As compile-time constants these fields can
		 * serve as switch case labels and annotation element values, which an ordinary static
		 * field cannot.
		 */
		@StyleableRes public static final int res2252 = 2252;
		@StyleableRes public static final int res2304 = 2304;
		@StyleableRes public static final int res2356 = 2356;
		@StyleableRes public static final int res2408 = 2408;
		@StyleableRes public static final int res2460 = 2460;
		@StyleableRes public static final int res2512 = 2512;
		@StyleableRes public static final int res2564 = 2564;
		@StyleableRes public static final int res2616 = 2616;
		@StyleableRes public static final int res2668 = 2668;
		@StyleableRes public static final int res2720 = 2720;
		@StyleableRes public static final int res2772 = 2772;
		@StyleableRes public static final int res2824 = 2824;
		@StyleableRes public static final int res2876 = 2876;
		@StyleableRes public static final int res2928 = 2928;
		@StyleableRes public static final int res2980 = 2980;
		@StyleableRes public static final int res3032 = 3032;
		/**
		 * The 2253 column reaches 3033. Reading any of these fields never runs the holder's static
		 * initialization, because references to constant variables are resolved at compile time.
		 */
		@StyleableRes public static final int res2253 = 2253;
		@StyleableRes public static final int res2305 = 2305;
		@StyleableRes public static final int res2357 = 2357;
		@StyleableRes public static final int res2409 = 2409;
		@StyleableRes public static final int res2461 = 2461;
		@StyleableRes public static final int res2513 = 2513;
		@StyleableRes public static final int res2565 = 2565;
		@StyleableRes public static final int res2617 = 2617;
		@StyleableRes public static final int res2669 = 2669;
		@StyleableRes public static final int res2721 = 2721;
		@StyleableRes public static final int res2773 = 2773;
		@StyleableRes public static final int res2825 = 2825;
		@StyleableRes public static final int res2877 = 2877;
		@StyleableRes public static final int res2929 = 2929;
		@StyleableRes public static final int res2981 = 2981;
		@StyleableRes public static final int res3033 = 3033;
		@StyleableRes public static final int res2254 = 2254;
		@StyleableRes public static final int res2306 = 2306;
		@StyleableRes public static final int res2358 = 2358;
		@StyleableRes public static final int res2410 = 2410;
		@StyleableRes public static final int res2462 = 2462;
		@StyleableRes public static final int res2514 = 2514;
		@StyleableRes public static final int res2566 = 2566;
		@StyleableRes public static final int res2618 = 2618;
		@StyleableRes public static final int res2670 = 2670;
		@StyleableRes public static final int res2722 = 2722;
		@StyleableRes public static final int res2774 = 2774;
		@StyleableRes public static final int res2826 = 2826;
		@StyleableRes public static final int res2878 = 2878;
		@StyleableRes public static final int res2930 = 2930;
		@StyleableRes public static final int res2982 = 2982;
		@StyleableRes public static final int res3034 = 3034;
		/**
		 * The 2255 column ends at 3035 = 2255 + 52 × 15. Each column holds 16 fields, so columns
		 * 2249 to 2273 together account for 25 × 16 = 400 declarations in this holder.
		 */
		@StyleableRes public static final int res2255 = 2255;
		@StyleableRes public static final int res2307 = 2307;
		@StyleableRes public static final int res2359 = 2359;
		@StyleableRes public static final int res2411 = 2411;
		@StyleableRes public static final int res2463 = 2463;
		@StyleableRes public static final int res2515 = 2515;
		@StyleableRes public static final int res2567 = 2567;
		@StyleableRes public static final int res2619 = 2619;
		@StyleableRes public static final int res2671 = 2671;
		@StyleableRes public static final int res2723 = 2723;
		@StyleableRes public static final int res2775 = 2775;
		@StyleableRes public static final int res2827 = 2827;
		@StyleableRes public static final int res2879 = 2879;
		@StyleableRes public static final int res2931 = 2931;
		@StyleableRes public static final int res2983 = 2983;
		@StyleableRes public static final int res3035 = 3035;
		/**
		 * The 2256 column climbs from 2256 to 3036. The eighth entry, for example, is 2256 + 52 ×
		 * 7 = 2620.
		 */
		@StyleableRes public static final int res2256 = 2256;
		@StyleableRes public static final int res2308 = 2308;
		@StyleableRes public static final int res2360 = 2360;
		@StyleableRes public static final int res2412 = 2412;
		@StyleableRes public static final int res2464 = 2464;
		@StyleableRes public static final int res2516 = 2516;
		@StyleableRes public static final int res2568 = 2568;
		@StyleableRes public static final int res2620 = 2620;
		@StyleableRes public static final int res2672 = 2672;
		@StyleableRes public static final int res2724 = 2724;
		@StyleableRes public static final int res2776 = 2776;
		@StyleableRes public static final int res2828 = 2828;
		@StyleableRes public static final int res2880 = 2880;
		@StyleableRes public static final int res2932 = 2932;
		@StyleableRes public static final int res2984 = 2984;
		@StyleableRes public static final int res3036 = 3036;
		/**
		 * The 2257 column runs to 3037. Each field is final, so no code can reassign it; a
		 * different number means editing the literal here.
		 */
		@StyleableRes public static final int res2257 = 2257;
		@StyleableRes public static final int res2309 = 2309;
		@StyleableRes public static final int res2361 = 2361;
		@StyleableRes public static final int res2413 = 2413;
		@StyleableRes public static final int res2465 = 2465;
		@StyleableRes public static final int res2517 = 2517;
		@StyleableRes public static final int res2569 = 2569;
		@StyleableRes public static final int res2621 = 2621;
		@StyleableRes public static final int res2673 = 2673;
		@StyleableRes public static final int res2725 = 2725;
		@StyleableRes public static final int res2777 = 2777;
		@StyleableRes public static final int res2829 = 2829;
		@StyleableRes public static final int res2881 = 2881;
		@StyleableRes public static final int res2933 = 2933;
		@StyleableRes public static final int res2985 = 2985;
		@StyleableRes public static final int res3037 = 3037;
		/**
		 * The 2258 column ends at 3038, the ninth entry being 2258 + 52 × 8 = 2674.
		 */
		@StyleableRes public static final int res2258 = 2258;
		@StyleableRes public static final int res2310 = 2310;
		@StyleableRes public static final int res2362 = 2362;
		@StyleableRes public static final int res2414 = 2414;
		@StyleableRes public static final int res2466 = 2466;
		@StyleableRes public static final int res2518 = 2518;
		@StyleableRes public static final int res2570 = 2570;
		@StyleableRes public static final int res2622 = 2622;
		@StyleableRes public static final int res2674 = 2674;
		@StyleableRes public static final int res2726 = 2726;
		@StyleableRes public static final int res2778 = 2778;
		@StyleableRes public static final int res2830 = 2830;
		@StyleableRes public static final int res2882 = 2882;
		@StyleableRes public static final int res2934 = 2934;
		@StyleableRes public static final int res2986 = 2986;
		@StyleableRes public static final int res3038 = 3038;
		/**
		 * The 2259 column ends at 3039 = 2259 + 780. The column layout means the value directly
		 * below any field in the same column is always 52 larger, until the column's last entry.
		 */
		@StyleableRes public static final int res2259 = 2259;
		@StyleableRes public static final int res2311 = 2311;
		@StyleableRes public static final int res2363 = 2363;
		@StyleableRes public static final int res2415 = 2415;
		@StyleableRes public static final int res2467 = 2467;
		@StyleableRes public static final int res2519 = 2519;
		@StyleableRes public static final int res2571 = 2571;
		@StyleableRes public static final int res2623 = 2623;
		@StyleableRes public static final int res2675 = 2675;
		@StyleableRes public static final int res2727 = 2727;
		@StyleableRes public static final int res2779 = 2779;
		@StyleableRes public static final int res2831 = 2831;
		@StyleableRes public static final int res2883 = 2883;
		@StyleableRes public static final int res2935 = 2935;
		@StyleableRes public static final int res2987 = 2987;
		@StyleableRes public static final int res3039 = 3039;
		/**
		 * The 2260 column runs from 2260 to 3040.
		 */
		@StyleableRes public static final int res2260 = 2260;
		@StyleableRes public static final int res2312 = 2312;
		@StyleableRes public static final int res2364 = 2364;
		@StyleableRes public static final int res2416 = 2416;
		@StyleableRes public static final int res2468 = 2468;
		@StyleableRes public static final int res2520 = 2520;
		@StyleableRes public static final int res2572 = 2572;
		@StyleableRes public static final int res2624 = 2624;
		@StyleableRes public static final int res2676 = 2676;
		@StyleableRes public static final int res2728 = 2728;
		@StyleableRes public static final int res2780 = 2780;
		@StyleableRes public static final int res2832 = 2832;
		@StyleableRes public static final int res2884 = 2884;
		@StyleableRes public static final int res2936 = 2936;
		@StyleableRes public static final int res2988 = 2988;
		@StyleableRes public static final int res3040 = 3040;
		/**
		 * The 2261 column ends at 3041. Its middle entry, the eighth, is 2261 + 364 = 2625.
		 */
		@StyleableRes public static final int res2261 = 2261;
		@StyleableRes public static final int res2313 = 2313;
		@StyleableRes public static final int res2365 = 2365;
		@StyleableRes public static final int res2417 = 2417;
		@StyleableRes public static final int res2469 = 2469;
		@StyleableRes public static final int res2521 = 2521;
		@StyleableRes public static final int res2573 = 2573;
		@StyleableRes public static final int res2625 = 2625;
		@StyleableRes public static final int res2677 = 2677;
		@StyleableRes public static final int res2729 = 2729;
		@StyleableRes public static final int res2781 = 2781;
		@StyleableRes public static final int res2833 = 2833;
		@StyleableRes public static final int res2885 = 2885;
		@StyleableRes public static final int res2937 = 2937;
		@StyleableRes public static final int res2989 = 2989;
		@StyleableRes public static final int res3041 = 3041;
		/**
		 * The 2262 column reaches 3042. Fields are public, so any class in the program can read
		 * them without an import of the nested holder beyond the outer class.
		 */
		@StyleableRes public static final int res2262 = 2262;
		@StyleableRes public static final int res2314 = 2314;
		@StyleableRes public static final int res2366 = 2366;
		@StyleableRes public static final int res2418 = 2418;
		@StyleableRes public static final int res2470 = 2470;
		@StyleableRes public static final int res2522 = 2522;
		@StyleableRes public static final int res2574 = 2574;
		@StyleableRes public static final int res2626 = 2626;
		@StyleableRes public static final int res2678 = 2678;
		@StyleableRes public static final int res2730 = 2730;
		@StyleableRes public static final int res2782 = 2782;
		@StyleableRes public static final int res2834 = 2834;
		@StyleableRes public static final int res2886 = 2886;
		@StyleableRes public static final int res2938 = 2938;
		@StyleableRes public static final int res2990 = 2990;
		@StyleableRes public static final int res3042 = 3042;
		/**
		 * The 2263 column ends at 3043 = 2263 + 52 × 15.
		 */
		@StyleableRes public static final int res2263 = 2263;
		@StyleableRes public static final int res2315 = 2315;
		@StyleableRes public static final int res2367 = 2367;
		@StyleableRes public static final int res2419 = 2419;
		@StyleableRes public static final int res2471 = 2471;
		@StyleableRes public static final int res2523 = 2523;
		@StyleableRes public static final int res2575 = 2575;
		@StyleableRes public static final int res2627 = 2627;
		@StyleableRes public static final int res2679 = 2679;
		@StyleableRes public static final int res2731 = 2731;
		@StyleableRes public static final int res2783 = 2783;
		@StyleableRes public static final int res2835 = 2835;
		@StyleableRes public static final int res2887 = 2887;
		@StyleableRes public static final int res2939 = 2939;
		@StyleableRes public static final int res2991 = 2991;
		@StyleableRes public static final int res3043 = 3043;
		/**
		 * The 2264 column runs to 3044. Its fourth entry is 2264 + 156 = 2420, the res2420 three
		 * lines down.
		 */
		@StyleableRes public static final int res2264 = 2264;
		@StyleableRes public static final int res2316 = 2316;
		@StyleableRes public static final int res2368 = 2368;
		@StyleableRes public static final int res2420 = 2420;
		@StyleableRes public static final int res2472 = 2472;
		@StyleableRes public static final int res2524 = 2524;
		@StyleableRes public static final int res2576 = 2576;
		@StyleableRes public static final int res2628 = 2628;
		@StyleableRes public static final int res2680 = 2680;
		@StyleableRes public static final int res2732 = 2732;
		@StyleableRes public static final int res2784 = 2784;
		@StyleableRes public static final int res2836 = 2836;
		@StyleableRes public static final int res2888 = 2888;
		@StyleableRes public static final int res2940 = 2940;
		@StyleableRes public static final int res2992 = 2992;
		@StyleableRes public static final int res3044 = 3044;
		/**
		 * The 2265 column ends at 3045.
		 */
		@StyleableRes public static final int res2265 = 2265;
		@StyleableRes public static final int res2317 = 2317;
		@StyleableRes public static final int res2369 = 2369;
		@StyleableRes public static final int res2421 = 2421;
		@StyleableRes public static final int res2473 = 2473;
		@StyleableRes public static final int res2525 = 2525;
		@StyleableRes public static final int res2577 = 2577;
		@StyleableRes public static final int res2629 = 2629;
		@StyleableRes public static final int res2681 = 2681;
		@StyleableRes public static final int res2733 = 2733;
		@StyleableRes public static final int res2785 = 2785;
		@StyleableRes public static final int res2837 = 2837;
		@StyleableRes public static final int res2889 = 2889;
		@StyleableRes public static final int res2941 = 2941;
		@StyleableRes public static final int res2993 = 2993;
		@StyleableRes public static final int res3045 = 3045;
		/**
		 * The 2266 column ends at 3046 = 2266 + 780.
		 */
		@StyleableRes public static final int res2266 = 2266;
		@StyleableRes public static final int res2318 = 2318;
		@StyleableRes public static final int res2370 = 2370;
		@StyleableRes public static final int res2422 = 2422;
		@StyleableRes public static final int res2474 = 2474;
		@StyleableRes public static final int res2526 = 2526;
		@StyleableRes public static final int res2578 = 2578;
		@StyleableRes public static final int res2630 = 2630;
		@StyleableRes public static final int res2682 = 2682;
		@StyleableRes public static final int res2734 = 2734;
		@StyleableRes public static final int res2786 = 2786;
		@StyleableRes public static final int res2838 = 2838;
		@StyleableRes public static final int res2890 = 2890;
		@StyleableRes public static final int res2942 = 2942;
		@StyleableRes public static final int res2994 = 2994;
		@StyleableRes public static final int res3046 = 3046;
		/**
		 * The 2267 column runs to 3047.
		 */
		@StyleableRes public static final int res2267 = 2267;
		@StyleableRes public static final int res2319 = 2319;
		@StyleableRes public static final int res2371 = 2371;
		@StyleableRes public static final int res2423 = 2423;
		@StyleableRes public static final int res2475 = 2475;
		@StyleableRes public static final int res2527 = 2527;
		@StyleableRes public static final int res2579 = 2579;
		@StyleableRes public static final int res2631 = 2631;
		@StyleableRes public static final int res2683 = 2683;
		@StyleableRes public static final int res2735 = 2735;
		@StyleableRes public static final int res2787 = 2787;
		@StyleableRes public static final int res2839 = 2839;
		@StyleableRes public static final int res2891 = 2891;
		@StyleableRes public static final int res2943 = 2943;
		@StyleableRes public static final int res2995 = 2995;
		@StyleableRes public static final int res3047 = 3047;
		/**
		 * The 2268 column ends at 3048. Its tenth entry is 2268 + 52 × 9 = 2736.
		 */
		@StyleableRes public static final int res2268 = 2268;
		@StyleableRes public static final int res2320 = 2320;
		@StyleableRes public static final int res2372 = 2372;
		@StyleableRes public static final int res2424 = 2424;
		@StyleableRes public static final int res2476 = 2476;
		@StyleableRes public static final int res2528 = 2528;
		@StyleableRes public static final int res2580 = 2580;
		@StyleableRes public static final int res2632 = 2632;
		@StyleableRes public static final int res2684 = 2684;
		@StyleableRes public static final int res2736 = 2736;
		@StyleableRes public static final int res2788 = 2788;
		@StyleableRes public static final int res2840 = 2840;
		@StyleableRes public static final int res2892 = 2892;
		@StyleableRes public static final int res2944 = 2944;
		@StyleableRes public static final int res2996 = 2996;
		@StyleableRes public static final int res3048 = 3048;
		/**
		 * The 2269 column reaches 3049.
		 */
		@StyleableRes public static final int res2269 = 2269;
		@StyleableRes public static final int res2321 = 2321;
		@StyleableRes public static final int res2373 = 2373;
		@StyleableRes public static final int res2425 = 2425;
		@StyleableRes public static final int res2477 = 2477;
		@StyleableRes public static final int res2529 = 2529;
		@StyleableRes public static final int res2581 = 2581;
		@StyleableRes public static final int res2633 = 2633;
		@StyleableRes public static final int res2685 = 2685;
		@StyleableRes public static final int res2737 = 2737;
		@StyleableRes public static final int res2789 = 2789;
		@StyleableRes public static final int res2841 = 2841;
		@StyleableRes public static final int res2893 = 2893;
		@StyleableRes public static final int res2945 = 2945;
		@StyleableRes public static final int res2997 = 2997;
		@StyleableRes public static final int res3049 = 3049;
		/**
		 * The 2270 column ends at 3050 = 2270 + 780.
		 */
		@StyleableRes public static final int res2270 = 2270;
		@StyleableRes public static final int res2322 = 2322;
		@StyleableRes public static final int res2374 = 2374;
		@StyleableRes public static final int res2426 = 2426;
		@StyleableRes public static final int res2478 = 2478;
		@StyleableRes public static final int res2530 = 2530;
		@StyleableRes public static final int res2582 = 2582;
		@StyleableRes public static final int res2634 = 2634;
		@StyleableRes public static final int res2686 = 2686;
		@StyleableRes public static final int res2738 = 2738;
		@StyleableRes public static final int res2790 = 2790;
		@StyleableRes public static final int res2842 = 2842;
		@StyleableRes public static final int res2894 = 2894;
		@StyleableRes public static final int res2946 = 2946;
		@StyleableRes public static final int res2998 = 2998;
		@StyleableRes public static final int res3050 = 3050;
		/**
		 * The 2271 column runs to 3051.
		 */
		@StyleableRes public static final int res2271 = 2271;
		@StyleableRes public static final int res2323 = 2323;
		@StyleableRes public static final int res2375 = 2375;
		@StyleableRes public static final int res2427 = 2427;
		@StyleableRes public static final int res2479 = 2479;
		@StyleableRes public static final int res2531 = 2531;
		@StyleableRes public static final int res2583 = 2583;
		@StyleableRes public static final int res2635 = 2635;
		@StyleableRes public static final int res2687 = 2687;
		@StyleableRes public static final int res2739 = 2739;
		@StyleableRes public static final int res2791 = 2791;
		@StyleableRes public static final int res2843 = 2843;
		@StyleableRes public static final int res2895 = 2895;
		@StyleableRes public static final int res2947 = 2947;
		@StyleableRes public static final int res2999 = 2999;
		@StyleableRes public static final int res3051 = 3051;
		/**
		 * The 2272 column ends at 3052. The column holding 3000 is this one: 2272 + 52 × 14 =
		 * 3000.
		 */
		@StyleableRes public static final int res2272 = 2272;
		@StyleableRes public static final int res2324 = 2324;
		@StyleableRes public static final int res2376 = 2376;
		@StyleableRes public static final int res2428 = 2428;
		@StyleableRes public static final int res2480 = 2480;
		@StyleableRes public static final int res2532 = 2532;
		@StyleableRes public static final int res2584 = 2584;
		@StyleableRes public static final int res2636 = 2636;
		@StyleableRes public static final int res2688 = 2688;
		@StyleableRes public static final int res2740 = 2740;
		@StyleableRes public static final int res2792 = 2792;
		@StyleableRes public static final int res2844 = 2844;
		@StyleableRes public static final int res2896 = 2896;
		@StyleableRes public static final int res2948 = 2948;
		@StyleableRes public static final int res3000 = 3000;
		@StyleableRes public static final int res3052 = 3052;
		/**
		 * The 2273 column ends at 3053 and is the last 16-entry column in this holder. The
		 * numbering then wraps back down to 2222.
		 */
		@StyleableRes public static final int res2273 = 2273;
		@StyleableRes public static final int res2325 = 2325;
		@StyleableRes public static final int res2377 = 2377;
		@StyleableRes public static final int res2429 = 2429;
		@StyleableRes public static final int res2481 = 2481;
		@StyleableRes public static final int res2533 = 2533;
		@StyleableRes public static final int res2585 = 2585;
		@StyleableRes public static final int res2637 = 2637;
		@StyleableRes public static final int res2689 = 2689;
		@StyleableRes public static final int res2741 = 2741;
		@StyleableRes public static final int res2793 = 2793;
		@StyleableRes public static final int res2845 = 2845;
		@StyleableRes public static final int res2897 = 2897;
		@StyleableRes public static final int res2949 = 2949;
		@StyleableRes public static final int res3001 = 3001;
		@StyleableRes public static final int res3053 = 3053;
		/**
		 * The columns starting 2222 to 2226 hold 17 entries instead of 16. The extra entry reaches
		 * 2222 + 52 × 16 = 3054, one past the 3053 that closed the previous column.
		 */
		@StyleableRes public static final int res2222 = 2222;
		@StyleableRes public static final int res2274 = 2274;
		@StyleableRes public static final int res2326 = 2326;
		@StyleableRes public static final int res2378 = 2378;
		@StyleableRes public static final int res2430 = 2430;
		@StyleableRes public static final int res2482 = 2482;
		@StyleableRes public static final int res2534 = 2534;
		@StyleableRes public static final int res2586 = 2586;
		@StyleableRes public static final int res2638 = 2638;
		@StyleableRes public static final int res2690 = 2690;
		@StyleableRes public static final int res2742 = 2742;
		@StyleableRes public static final int res2794 = 2794;
		@StyleableRes public static final int res2846 = 2846;
		@StyleableRes public static final int res2898 = 2898;
		@StyleableRes public static final int res2950 = 2950;
		@StyleableRes public static final int res3002 = 3002;
		@StyleableRes public static final int res3054 = 3054;
		/**
		 * The 2223 column has 17 entries and ends at 2223 + 832 = 3055.
		 */
		@StyleableRes public static final int res2223 = 2223;
		@StyleableRes public static final int res2275 = 2275;
		@StyleableRes public static final int res2327 = 2327;
		@StyleableRes public static final int res2379 = 2379;
		@StyleableRes public static final int res2431 = 2431;
		@StyleableRes public static final int res2483 = 2483;
		@StyleableRes public static final int res2535 = 2535;
		@StyleableRes public static final int res2587 = 2587;
		@StyleableRes public static final int res2639 = 2639;
		@StyleableRes public static final int res2691 = 2691;
		@StyleableRes public static final int res2743 = 2743;
		@StyleableRes public static final int res2795 = 2795;
		@StyleableRes public static final int res2847 = 2847;
		@StyleableRes public static final int res2899 = 2899;
		@StyleableRes public static final int res2951 = 2951;
		@StyleableRes public static final int res3003 = 3003;
		@StyleableRes public static final int res3055 = 3055;
		/**
		 * The 2224 column runs to 3056, also 17 entries long.
		 */
		@StyleableRes public static final int res2224 = 2224;
		@StyleableRes public static final int res2276 = 2276;
		@StyleableRes public static final int res2328 = 2328;
		@StyleableRes public static final int res2380 = 2380;
		@StyleableRes public static final int res2432 = 2432;
		@StyleableRes public static final int res2484 = 2484;
		@StyleableRes public static final int res2536 = 2536;
		@StyleableRes public static final int res2588 = 2588;
		@StyleableRes public static final int res2640 = 2640;
		@StyleableRes public static final int res2692 = 2692;
		@StyleableRes public static final int res2744 = 2744;
		@StyleableRes public static final int res2796 = 2796;
		@StyleableRes public static final int res2848 = 2848;
		@StyleableRes public static final int res2900 = 2900;
		@StyleableRes public static final int res2952 = 2952;
		@StyleableRes public static final int res3004 = 3004;
		@StyleableRes public static final int res3056 = 3056;
		/**
		 * The 2225 column ends at 3057, the highest styleable value declared in this holder.
		 */
		@StyleableRes public static final int res2225 = 2225;
		@StyleableRes public static final int res2277 = 2277;
		@StyleableRes public static final int res2329 = 2329;
		@StyleableRes public static final int res2381 = 2381;
		@StyleableRes public static final int res2433 = 2433;
		@StyleableRes public static final int res2485 = 2485;
		@StyleableRes public static final int res2537 = 2537;
		@StyleableRes public static final int res2589 = 2589;
		@StyleableRes public static final int res2641 = 2641;
		@StyleableRes public static final int res2693 = 2693;
		@StyleableRes public static final int res2745 = 2745;
		@StyleableRes public static final int res2797 = 2797;
		@StyleableRes public static final int res2849 = 2849;
		@StyleableRes public static final int res2901 = 2901;
		@StyleableRes public static final int res2953 = 2953;
		@StyleableRes public static final int res3005 = 3005;
		@StyleableRes public static final int res3057 = 3057;
		/**
		 * Only three entries of the 2226 column live here: 2226, 2278 and 2330. Its remaining
		 * fourteen entries, 2382 up to 3058, are declared in Codes.
		 */
		@StyleableRes public static final int res2226 = 2226;
		@StyleableRes public static final int res2278 = 2278;
		@StyleableRes public static final int res2330 = 2330;
	}

    /**
     * Resource identifier constants.
     */

    public static final class Codes {

        /**
         * Resumes the 2226 column from DisplayModeTask, since 2330 + 52 = 2382. This column ends
         * at 3058 = 2226 + 52 × 16, so in total it holds 17 entries split across two holders.
         */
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
         * The 2227 column has 17 entries and runs to 2227 + 832 = 3059. All columns from 2227 to
         * 2238 keep that 17-entry length.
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

        /**
         * The 2229 column runs to 3061; its fifth entry is 2229 + 208 = 2437.
         */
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

        /**
         * The 2230 column ends at 3062 = 2230 + 832.
         */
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

        /**
         * The 2231 column reaches 3063.
         */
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

        /**
         * The 2232 column ends at 3064; the entry 2232 + 52 × 9 = 2700 sits in its middle.
         */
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

        /**
         * The 2233 column runs to 3065.
         */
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

        /**
         * The 2234 column ends at 3066.
         */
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

        /**
         * The 2235 column reaches 3067 = 2235 + 832.
         */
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

        /**
         * The 2236 column ends at 3068.
         */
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

        /**
         * The 2237 column runs to 3069.
         */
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

        /**
         * The 2238 column ends at 3070, the largest value declared anywhere in ResourceIds.
         */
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

        /**
         * From 2239 onward, columns drop back to 16 entries, so this one ends at 2239 + 780 = 3019
         * rather than at 3071.
         */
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

        /**
         * The 2240 column runs to 3020.
         */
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

        /**
         * The 2241 column ends at 3021 = 2241 + 52 × 15.
         */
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

        /**
         * The 2242 column runs to 3022.
         */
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

        /**
         * The 2243 column ends at 3023; its second entry is 2243 + 52 = 2295.
         */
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

        /**
         * The 2244 column reaches 3024.
         */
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

        /**
         * The 2245 column ends at 3025.
         */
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

        /**
         * The 2246 column runs to 3026.
         */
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

        /**
         * The 2247 column is the last styleable column and ends at 3027 = 2247 + 780. Any new
         * styleable number above 3070 would fall outside every range used here.
         */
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
         * Declared first and out of column order. The 1705 column further down therefore jumps
         * from 1705 straight to 1809 (1705 + 104), because 1757 = 1705 + 52 is already here.
         */
        @StyleRes public static final int res1757 = 1757;

        /**
         * Columns in this holder climb by 52 and mostly hold ten entries. This one runs from 1711
         * to 1711 + 52 × 9 = 2179.
         */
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
         * The 1712 column ends at 2180.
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

        /**
         * The 1714 column ends at 2182 = 1714 + 468.
         */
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

        /**
         * The 1715 column reaches 2183.
         */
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

        /**
         * The 1716 column ends at 2184; its sixth entry is 1716 + 260 = 1976.
         */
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

        /**
         * The 1717 column runs to 2185.
         */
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

        /**
         * The 1718 column ends at 2186.
         */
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

        /**
         * The 1719 column reaches 2187 = 1719 + 52 × 9.
         */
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

        /**
         * The 1720 column ends at 2188.
         */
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

        /**
         * The 1721 column runs to 2189.
         */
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

        /**
         * The 1722 column ends at 2190.
         */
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

        /**
         * The 1723 column reaches 2191.
         */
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

        /**
         * The 1724 column starts with a decimal literal, but its other nine entries below use hex
         * literals; the column still ends at 2192.
         */
        @StyleRes public static final int res1724 = 1724;

        /**
         * The first hex literal: 0x6f0 = 6 × 256 + 15 × 16 = 1776, which matches the name. The
         * compiler produces the same int for either notation, so mixing them changes no value that
         * callers see.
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
        /**
         * 0x890 = 8 × 256 + 9 × 16 = 2192, closing the 1724 column at 1724 + 468.
         */
        @StyleRes
        public static final int res2192 = 0x00000890;
        /**
         * The 1725 column starts at 0x6bd = 1536 + 176 + 13 = 1725 and ends at 2193.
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
        /**
         * The 1726 column starts at 0x6be = 1726 and runs to 0x892 = 2194.
         */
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
        /**
         * The 1727 column starts at 0x6bf = 1727 and ends at 2195.
         */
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
        /**
         * The 1728 column starts at 0x6c0 = 6 × 256 + 12 × 16 = 1728 and ends at 2196.
         */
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
        /**
         * The 1729 column runs to 0x895 = 2197.
         */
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
        /**
         * The 1730 column ends at 2198.
         */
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
        /**
         * The 1731 column reaches 2199 = 1731 + 468.
         */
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
        /**
         * The 1732 column ends at 0x898 = 2200.
         */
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
        /**
         * The 1733 column runs to 2201.
         */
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
        /**
         * The 1734 column ends at 2202.
         */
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
        /**
         * The 1735 column reaches 2203. Its seventh entry, 0x7ff, is 2047.
         */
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
        /**
         * The 1736 column ends at 2204 = 0x89c. Its seventh entry is 0x800 = 8 × 256 = 2048.
         */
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
        @StyleRes
        public static final int res2048 = 0x00000800;
        @StyleRes
        public static final int res2100 = 0x00000834;
        @StyleRes
        public static final int res2152 = 0x00000868;
        @StyleRes
        public static final int res2204 = 0x0000089c;
        /**
         * Numbering wraps down to 0x695 = 1536 + 144 + 5 = 1685, the lowest style value. Columns
         * from 1685 to 1701 hold eleven entries, so this one ends at 1685 + 52 × 10 = 2205.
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
        /**
         * The 1686 column runs to 0x89e = 2206, eleven entries long.
         */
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
        /**
         * The 1687 column ends at 2207. Its third entry, 0x6ff, is 1791.
         */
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
        /**
         * The 1688 column reaches 2208. It passes 0x700 = 7 × 256 = 1792 and 0x7d0 = 1792 + 208 =
         * 2000.
         */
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
        /**
         * The 1689 column ends at 2209 = 1689 + 520.
         */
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
        /**
         * The 1690 column runs to 2210.
         */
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
        /**
         * The 1691 column ends at 2211.
         */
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
        /**
         * The 1692 column reaches 2212.
         */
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
        /**
         * The 1693 column ends at 2213.
         */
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
        /**
         * The 1694 column runs to 2214 = 0x8a6.
         */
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
        /**
         * The 1695 column ends at 2215.
         */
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
        /**
         * The 1696 column reaches 2216.
         */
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
        /**
         * The 1697 column ends at 2217.
         */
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
        /**
         * The 1698 column runs to 2218.
         */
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
        /**
         * The 1699 column ends at 2219.
         */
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
        /**
         * The 1700 column reaches 2220.
         */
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
        /**
         * The 1701 column is the last with eleven entries. It ends at 0x8ad = 2048 + 160 + 13 =
         * 2221, the largest style value, one below the first styleable value, 2222.
         */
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
        @StyleRes
        public static final int res2221 = 0x000008ad;
        /**
         * From 1702 onward, columns return to ten entries. This one runs from 0x6a6 = 1702 to
         * 0x87a = 2048 + 112 + 10 = 2170.
         */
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
         * The 1703 column ends at 2171.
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
        /**
         * The 1704 column runs to 2172.
         */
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
        /**
         * The 1705 column has nine entries here: 0x6a9 = 1705, then 0x711 = 1809, up to 2173. The
         * missing step, 1757, is declared at the top of the holder.
         */
        @StyleRes
        public static final int res1705 = 0x000006a9;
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
        /**
         * The 1706 column starts at 1706 and continues at 0x6de = 1536 + 208 + 14 = 1758, ending
         * at 2174.
         */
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
        /**
         * The 1707 column runs to 2175.
         */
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
        /**
         * The 1708 column ends at 2176.
         */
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
        /**
         * The 1709 column reaches 2177.
         */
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
        /**
         * The last style column runs from 0x6ae = 1710 to 0x882 = 2048 + 128 + 2 = 2178.
         */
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
        @StyleRes
        public static final int res2178 = 0x00000882;
    }


    public static final class ResourceIdRange1583 {
        @StringRes
        public static final int res1609 = 1609;
        @StringRes
        public static final int res1661 = 1661;
        @StringRes
        public static final int res1610 = 1610;
        @StringRes
        public static final int res1662 = 1662;
        @StringRes
        public static final int res1611 = 1611;
        @StringRes
        public static final int res1663 = 1663;
        @StringRes
        public static final int res1612 = 1612;
        @StringRes
        public static final int res1664 = 1664;
        @StringRes
        public static final int res1613 = 1613;
        @StringRes
        public static final int res1665 = 1665;
        @StringRes
        public static final int res1614 = 1614;
        @StringRes
        public static final int res1666 = 1666;
        @StringRes
        public static final int res1615 = 1615;
        @StringRes
        public static final int res1667 = 1667;
        @StringRes
        public static final int res1616 = 1616;
        @StringRes
        public static final int res1668 = 1668;
        @StringRes
        public static final int res1617 = 1617;
        @StringRes
        public static final int res1669 = 1669;
        @StringRes
        public static final int res1618 = 1618;
        @StringRes
        public static final int res1670 = 1670;
        @StringRes
        public static final int res1619 = 1619;
        @StringRes
        public static final int res1671 = 1671;
        @StringRes
        public static final int res1620 = 1620;
        @StringRes
        public static final int res1672 = 1672;
        @StringRes
        public static final int res1621 = 1621;
        @StringRes
        public static final int res1673 = 1673;
        @StringRes
        public static final int res1622 = 1622;
        @StringRes
        public static final int res1674 = 1674;
        @StringRes
        public static final int res1623 = 1623;
        @StringRes
        public static final int res1675 = 1675;
        @StringRes
        public static final int res1624 = 1624;
        @StringRes
        public static final int res1676 = 1676;
        @StringRes
        public static final int res1625 = 1625;
        @StringRes
        public static final int res1677 = 1677;
        @StringRes
        public static final int res1626 = 1626;
        @StringRes
        public static final int res1678 = 1678;
        @StringRes
        public static final int res1627 = 1627;
        @StringRes
        public static final int res1679 = 1679;
        @StringRes
        public static final int res1628 = 1628;
        @StringRes
        public static final int res1680 = 1680;
        @StringRes
        public static final int res1629 = 1629;
        @StringRes
        public static final int res1681 = 1681;
        @StringRes
        public static final int res1630 = 1630;
        @StringRes
        public static final int res1682 = 1682;
        @StringRes
        public static final int res1631 = 1631;
        @StringRes
        public static final int res1683 = 1683;
        @StringRes
        public static final int res1632 = 1632;
        @StringRes
        public static final int res1684 = 1684;
        /**
         * 1633 and 1634 stand alone because their partners, 1685 and 1686, would fall in the style
         * range declared in Offsets.
         */
        @StringRes
        public static final int res1633 = 1633;
        @StringRes
        public static final int res1634 = 1634;
        /**
         * Pairs restart from the lowest string value, with 1583 followed by 1635 = 1583 + 52, and
         * run until 1608 with 1660.
         */
        @StringRes
        public static final int res1583 = 1583;
        @StringRes
        public static final int res1635 = 1635;
        @StringRes
        public static final int res1584 = 1584;
        @StringRes
        public static final int res1636 = 1636;
        @StringRes
        public static final int res1585 = 1585;
        @StringRes
        public static final int res1637 = 1637;
        @StringRes
        public static final int res1586 = 1586;
        @StringRes
        public static final int res1638 = 1638;
        @StringRes
        public static final int res1587 = 1587;
        @StringRes
        public static final int res1639 = 1639;
        @StringRes
        public static final int res1588 = 1588;
        @StringRes
        public static final int res1640 = 1640;
        @StringRes
        public static final int res1589 = 1589;
        @StringRes
        public static final int res1641 = 1641;
        @StringRes
        public static final int res1590 = 1590;
        @StringRes
        public static final int res1642 = 1642;
        @StringRes
        public static final int res1591 = 1591;
        @StringRes
        public static final int res1643 = 1643;
        @StringRes
        public static final int res1592 = 1592;
        @StringRes
        public static final int res1644 = 1644;
        @StringRes
        public static final int res1593 = 1593;
        @StringRes
        public static final int res1645 = 1645;
        @StringRes
        public static final int res1594 = 1594;
        @StringRes
        public static final int res1646 = 1646;
        @StringRes
        public static final int res1595 = 1595;
        @StringRes
        public static final int res1647 = 1647;
        @StringRes
        public static final int res1596 = 1596;
        @StringRes
        public static final int res1648 = 1648;
        @StringRes
        public static final int res1597 = 1597;
        @StringRes
        public static final int res1649 = 1649;
        @StringRes
        public static final int res1598 = 1598;
        @StringRes
        public static final int res1650 = 1650;
        @StringRes
        public static final int res1599 = 1599;
        @StringRes
        public static final int res1651 = 1651;
        @StringRes
        public static final int res1600 = 1600;
        @StringRes
        public static final int res1652 = 1652;
        @StringRes
        public static final int res1601 = 1601;
        @StringRes
        public static final int res1653 = 1653;
        @StringRes
        public static final int res1602 = 1602;
        @StringRes
        public static final int res1654 = 1654;
        @StringRes
        public static final int res1603 = 1603;
        @StringRes
        public static final int res1655 = 1655;
        @StringRes
        public static final int res1604 = 1604;
        @StringRes
        public static final int res1656 = 1656;
        @StringRes
        public static final int res1605 = 1605;
        @StringRes
        public static final int res1657 = 1657;
        @StringRes
        public static final int res1606 = 1606;
        @StringRes
        public static final int res1658 = 1658;
        @StringRes
        public static final int res1607 = 1607;
        @StringRes
        public static final int res1659 = 1659;
        @StringRes
        public static final int res1608 = 1608;
        /**
         * Closes the 1608 pair. The pairs from 1583 to 1608 give 52 values, the pairs from 1609 to
         * 1632 give 48, and the two single entries give 2, for a total of 102.
         */
        @StringRes
        public static final int res1660 = 1660;
    }

    public static final class ResourceIdRange1487 {
        @LayoutRes
        public static final int res1513 = 1513;
        @LayoutRes
        public static final int res1565 = 1565;
        @LayoutRes
        public static final int res1514 = 1514;
        @LayoutRes
        public static final int res1566 = 1566;
        @LayoutRes
        public static final int res1515 = 1515;
        @LayoutRes
        public static final int res1567 = 1567;
        @LayoutRes
        public static final int res1516 = 1516;
        @LayoutRes
        public static final int res1568 = 1568;
        @LayoutRes
        public static final int res1517 = 1517;
        @LayoutRes
        public static final int res1569 = 1569;
        @LayoutRes
        public static final int res1518 = 1518;
        @LayoutRes
        public static final int res1570 = 1570;
        @LayoutRes
        public static final int res1519 = 1519;
        @LayoutRes
        public static final int res1571 = 1571;
        @LayoutRes
        public static final int res1520 = 1520;
        @LayoutRes
        public static final int res1572 = 1572;
        @LayoutRes
        public static final int res1521 = 1521;
        @LayoutRes
        public static final int res1573 = 1573;
        @LayoutRes
        public static final int res1522 = 1522;
        @LayoutRes
        public static final int res1574 = 1574;
        @LayoutRes
        public static final int res1523 = 1523;
        @LayoutRes
        public static final int res1575 = 1575;
        @LayoutRes
        public static final int res1524 = 1524;
        @LayoutRes
        public static final int res1576 = 1576;
        @LayoutRes
        public static final int res1525 = 1525;
        @LayoutRes
        public static final int res1577 = 1577;
        @LayoutRes
        public static final int res1526 = 1526;
        @LayoutRes
        public static final int res1578 = 1578;
        @LayoutRes
        public static final int res1527 = 1527;
        @LayoutRes
        public static final int res1579 = 1579;
        @LayoutRes
        public static final int res1528 = 1528;
        @LayoutRes
        public static final int res1580 = 1580;
        @LayoutRes
        public static final int res1529 = 1529;
        @LayoutRes
        public static final int res1581 = 1581;
        @LayoutRes
        public static final int res1530 = 1530;
        @LayoutRes
        public static final int res1582 = 1582;
        /**
         * 1531 to 1538 stand alone because 1531 + 52 = 1583 already belongs to the string range.
         */
        @LayoutRes
        public static final int res1531 = 1531;
        @LayoutRes
        public static final int res1532 = 1532;
        @LayoutRes
        public static final int res1533 = 1533;
        @LayoutRes
        public static final int res1534 = 1534;
        @LayoutRes
        public static final int res1535 = 1535;
        @LayoutRes
        public static final int res1536 = 1536;
        @LayoutRes
        public static final int res1537 = 1537;
        @LayoutRes
        public static final int res1538 = 1538;
        /**
         * Pairs restart at the lowest layout value, 1487, with 1539 = 1487 + 52, and continue
         * until 1512 with 1564.
         */
        @LayoutRes
        public static final int res1487 = 1487;
        @LayoutRes
        public static final int res1539 = 1539;
        @LayoutRes
        public static final int res1488 = 1488;
        @LayoutRes
        public static final int res1540 = 1540;
        @LayoutRes
        public static final int res1489 = 1489;
        @LayoutRes
        public static final int res1541 = 1541;
        @LayoutRes
        public static final int res1490 = 1490;
        @LayoutRes
        public static final int res1542 = 1542;
        @LayoutRes
        public static final int res1491 = 1491;
        @LayoutRes
        public static final int res1543 = 1543;
        @LayoutRes
        public static final int res1492 = 1492;
        @LayoutRes
        public static final int res1544 = 1544;
        @LayoutRes
        public static final int res1493 = 1493;
        @LayoutRes
        public static final int res1545 = 1545;
        @LayoutRes
        public static final int res1494 = 1494;
        @LayoutRes
        public static final int res1546 = 1546;
        @LayoutRes
        public static final int res1495 = 1495;
        @LayoutRes
        public static final int res1547 = 1547;
        @LayoutRes
        public static final int res1496 = 1496;
        @LayoutRes
        public static final int res1548 = 1548;
        @LayoutRes
        public static final int res1497 = 1497;
        @LayoutRes
        public static final int res1549 = 1549;
        @LayoutRes
        public static final int res1498 = 1498;
        @LayoutRes
        public static final int res1550 = 1550;
        @LayoutRes
        public static final int res1499 = 1499;
        @LayoutRes
        public static final int res1551 = 1551;
        @LayoutRes
        public static final int res1500 = 1500;
        @LayoutRes
        public static final int res1552 = 1552;
        @LayoutRes
        public static final int res1501 = 1501;
        @LayoutRes
        public static final int res1553 = 1553;
        @LayoutRes
        public static final int res1502 = 1502;
        @LayoutRes
        public static final int res1554 = 1554;
        @LayoutRes
        public static final int res1503 = 1503;
        @LayoutRes
        public static final int res1555 = 1555;
        @LayoutRes
        public static final int res1504 = 1504;
        @LayoutRes
        public static final int res1556 = 1556;
        @LayoutRes
        public static final int res1505 = 1505;
        @LayoutRes
        public static final int res1557 = 1557;
        @LayoutRes
        public static final int res1506 = 1506;
        @LayoutRes
        public static final int res1558 = 1558;
        @LayoutRes
        public static final int res1507 = 1507;
        @LayoutRes
        public static final int res1559 = 1559;
        @LayoutRes
        public static final int res1508 = 1508;
        @LayoutRes
        public static final int res1560 = 1560;
        @LayoutRes
        public static final int res1509 = 1509;
        @LayoutRes
        public static final int res1561 = 1561;
        @LayoutRes
        public static final int res1510 = 1510;
        @LayoutRes
        public static final int res1562 = 1562;
        @LayoutRes
        public static final int res1511 = 1511;
        @LayoutRes
        public static final int res1563 = 1563;
        @LayoutRes
        public static final int res1512 = 1512;
        /**
         * Ends the layout set. The 18 pairs from 1513 to 1530, the 8 single entries and the 26
         * pairs from 1487 to 1512 give 36 + 8 + 52 = 96 values.
         */
        @LayoutRes
        public static final int res1564 = 1564;
    }

    public static final class ResourceIdRange1471 {
        @InterpolatorRes
        public static final int res1471 = 1471;
        @InterpolatorRes
        public static final int res1472 = 1472;
        @InterpolatorRes
        public static final int res1473 = 1473;
        @InterpolatorRes
        public static final int res1474 = 1474;
        @InterpolatorRes
        public static final int res1475 = 1475;
        @InterpolatorRes
        public static final int res1476 = 1476;
        @InterpolatorRes
        public static final int res1477 = 1477;
        @InterpolatorRes
        public static final int res1478 = 1478;
        @InterpolatorRes
        public static final int res1479 = 1479;
        @InterpolatorRes
        public static final int res1480 = 1480;
        @InterpolatorRes
        public static final int res1481 = 1481;
        @InterpolatorRes
        public static final int res1482 = 1482;
        @InterpolatorRes
        public static final int res1483 = 1483;
        @InterpolatorRes
        public static final int res1484 = 1484;
        @InterpolatorRes
        public static final int res1485 = 1485;
        @InterpolatorRes
        public static final int res1486 = 1486;
    }

    public static final class ResourceIdRange1202 {
        @IdRes
        public static final int res1228 = 1228;
        @IdRes
        public static final int res1280 = 1280;
        @IdRes
        public static final int res1332 = 1332;
        @IdRes
        public static final int res1384 = 1384;
        @IdRes
        public static final int res1436 = 1436;
        @IdRes
        public static final int res1229 = 1229;
        @IdRes
        public static final int res1281 = 1281;
        @IdRes
        public static final int res1333 = 1333;
        @IdRes
        public static final int res1385 = 1385;
        @IdRes
        public static final int res1437 = 1437;
        @IdRes
        public static final int res1230 = 1230;
        @IdRes
        public static final int res1282 = 1282;
        @IdRes
        public static final int res1334 = 1334;
        @IdRes
        public static final int res1386 = 1386;
        @IdRes
        public static final int res1438 = 1438;
        @IdRes
        public static final int res1231 = 1231;
        @IdRes
        public static final int res1283 = 1283;
        @IdRes
        public static final int res1335 = 1335;
        @IdRes
        public static final int res1387 = 1387;
        @IdRes
        public static final int res1439 = 1439;
        @IdRes
        public static final int res1232 = 1232;
        @IdRes
        public static final int res1284 = 1284;
        @IdRes
        public static final int res1336 = 1336;
        @IdRes
        public static final int res1388 = 1388;
        @IdRes
        public static final int res1440 = 1440;
        @IdRes
        public static final int res1233 = 1233;
        @IdRes
        public static final int res1285 = 1285;
        @IdRes
        public static final int res1337 = 1337;
        @IdRes
        public static final int res1389 = 1389;
        @IdRes
        public static final int res1441 = 1441;
        @IdRes
        public static final int res1234 = 1234;
        @IdRes
        public static final int res1286 = 1286;
        @IdRes
        public static final int res1338 = 1338;
        @IdRes
        public static final int res1390 = 1390;
        @IdRes
        public static final int res1442 = 1442;
        @IdRes
        public static final int res1235 = 1235;
        @IdRes
        public static final int res1287 = 1287;
        @IdRes
        public static final int res1339 = 1339;
        @IdRes
        public static final int res1391 = 1391;
        @IdRes
        public static final int res1443 = 1443;
        @IdRes
        public static final int res1236 = 1236;
        @IdRes
        public static final int res1288 = 1288;
        @IdRes
        public static final int res1340 = 1340;
        @IdRes
        public static final int res1392 = 1392;
        @IdRes
        public static final int res1444 = 1444;
        @IdRes
        public static final int res1237 = 1237;
        @IdRes
        public static final int res1289 = 1289;
        @IdRes
        public static final int res1341 = 1341;
        @IdRes
        public static final int res1393 = 1393;
        @IdRes
        public static final int res1445 = 1445;
        @IdRes
        public static final int res1238 = 1238;
        @IdRes
        public static final int res1290 = 1290;
        @IdRes
        public static final int res1342 = 1342;
        @IdRes
        public static final int res1394 = 1394;
        @IdRes
        public static final int res1446 = 1446;
        @IdRes
        public static final int res1239 = 1239;
        @IdRes
        public static final int res1291 = 1291;
        @IdRes
        public static final int res1343 = 1343;
        @IdRes
        public static final int res1395 = 1395;
        @IdRes
        public static final int res1447 = 1447;
        @IdRes
        public static final int res1240 = 1240;
        @IdRes
        public static final int res1292 = 1292;
        @IdRes
        public static final int res1344 = 1344;
        @IdRes
        public static final int res1396 = 1396;
        @IdRes
        public static final int res1448 = 1448;
        @IdRes
        public static final int res1241 = 1241;
        @IdRes
        public static final int res1293 = 1293;
        @IdRes
        public static final int res1345 = 1345;
        @IdRes
        public static final int res1397 = 1397;
        @IdRes
        public static final int res1449 = 1449;
        @IdRes
        public static final int res1242 = 1242;
        @IdRes
        public static final int res1294 = 1294;
        @IdRes
        public static final int res1346 = 1346;
        @IdRes
        public static final int res1398 = 1398;
        @IdRes
        public static final int res1450 = 1450;
        @IdRes
        public static final int res1243 = 1243;
        @IdRes
        public static final int res1295 = 1295;
        @IdRes
        public static final int res1347 = 1347;
        @IdRes
        public static final int res1399 = 1399;
        @IdRes
        public static final int res1451 = 1451;
        @IdRes
        public static final int res1244 = 1244;
        @IdRes
        public static final int res1296 = 1296;
        @IdRes
        public static final int res1348 = 1348;
        @IdRes
        public static final int res1400 = 1400;
        @IdRes
        public static final int res1452 = 1452;
        @IdRes
        public static final int res1245 = 1245;
        @IdRes
        public static final int res1297 = 1297;
        @IdRes
        public static final int res1349 = 1349;
        @IdRes
        public static final int res1401 = 1401;
        @IdRes
        public static final int res1453 = 1453;
        @IdRes
        public static final int res1246 = 1246;
        @IdRes
        public static final int res1298 = 1298;
        @IdRes
        public static final int res1350 = 1350;
        @IdRes
        public static final int res1402 = 1402;
        @IdRes
        public static final int res1454 = 1454;
        @IdRes
        public static final int res1247 = 1247;
        @IdRes
        public static final int res1299 = 1299;
        @IdRes
        public static final int res1351 = 1351;
        @IdRes
        public static final int res1403 = 1403;
        @IdRes
        public static final int res1455 = 1455;
        @IdRes
        public static final int res1248 = 1248;
        @IdRes
        public static final int res1300 = 1300;
        @IdRes
        public static final int res1352 = 1352;
        @IdRes
        public static final int res1404 = 1404;
        @IdRes
        public static final int res1456 = 1456;
        @IdRes
        public static final int res1249 = 1249;
        @IdRes
        public static final int res1301 = 1301;
        @IdRes
        public static final int res1353 = 1353;
        @IdRes
        public static final int res1405 = 1405;
        @IdRes
        public static final int res1457 = 1457;
        @IdRes
        public static final int res1250 = 1250;
        @IdRes
        public static final int res1302 = 1302;
        @IdRes
        public static final int res1354 = 1354;
        @IdRes
        public static final int res1406 = 1406;
        @IdRes
        public static final int res1458 = 1458;
        @IdRes
        public static final int res1251 = 1251;
        @IdRes
        public static final int res1303 = 1303;
        @IdRes
        public static final int res1355 = 1355;
        @IdRes
        public static final int res1407 = 1407;
        @IdRes
        public static final int res1459 = 1459;
        @IdRes
        public static final int res1252 = 1252;
        @IdRes
        public static final int res1304 = 1304;
        @IdRes
        public static final int res1356 = 1356;
        @IdRes
        public static final int res1408 = 1408;
        @IdRes
        public static final int res1460 = 1460;
        @IdRes
        public static final int res1253 = 1253;
        @IdRes
        public static final int res1305 = 1305;
        @IdRes
        public static final int res1357 = 1357;
        @IdRes
        public static final int res1409 = 1409;
        @IdRes
        public static final int res1461 = 1461;
        /**
         * Numbering wraps down to the lowest id value, 1202. Rows from 1202 to 1210 hold six
         * entries, so this one ends at 1202 + 52 × 5 = 1462.
         */
        @IdRes
        public static final int res1202 = 1202;
        @IdRes
        public static final int res1254 = 1254;
        @IdRes
        public static final int res1306 = 1306;
        @IdRes
        public static final int res1358 = 1358;
        @IdRes
        public static final int res1410 = 1410;
        @IdRes
        public static final int res1462 = 1462;
        @IdRes
        public static final int res1203 = 1203;
        @IdRes
        public static final int res1255 = 1255;
        @IdRes
        public static final int res1307 = 1307;
        @IdRes
        public static final int res1359 = 1359;
        @IdRes
        public static final int res1411 = 1411;
        @IdRes
        public static final int res1463 = 1463;
        @IdRes
        public static final int res1204 = 1204;
        @IdRes
        public static final int res1256 = 1256;
        @IdRes
        public static final int res1308 = 1308;
        @IdRes
        public static final int res1360 = 1360;
        @IdRes
        public static final int res1412 = 1412;
        @IdRes
        public static final int res1464 = 1464;
        @IdRes
        public static final int res1205 = 1205;
        @IdRes
        public static final int res1257 = 1257;
        @IdRes
        public static final int res1309 = 1309;
        @IdRes
        public static final int res1361 = 1361;
        @IdRes
        public static final int res1413 = 1413;
        @IdRes
        public static final int res1465 = 1465;
        @IdRes
        public static final int res1206 = 1206;
        @IdRes
        public static final int res1258 = 1258;
        @IdRes
        public static final int res1310 = 1310;
        @IdRes
        public static final int res1362 = 1362;
        @IdRes
        public static final int res1414 = 1414;
        @IdRes
        public static final int res1466 = 1466;
        @IdRes
        public static final int res1207 = 1207;
        @IdRes
        public static final int res1259 = 1259;
        @IdRes
        public static final int res1311 = 1311;
        @IdRes
        public static final int res1363 = 1363;
        @IdRes
        public static final int res1415 = 1415;
        @IdRes
        public static final int res1467 = 1467;
        @IdRes
        public static final int res1208 = 1208;
        @IdRes
        public static final int res1260 = 1260;
        @IdRes
        public static final int res1312 = 1312;
        @IdRes
        public static final int res1364 = 1364;
        @IdRes
        public static final int res1416 = 1416;
        @IdRes
        public static final int res1468 = 1468;
        @IdRes
        public static final int res1209 = 1209;
        @IdRes
        public static final int res1261 = 1261;
        @IdRes
        public static final int res1313 = 1313;
        @IdRes
        public static final int res1365 = 1365;
        @IdRes
        public static final int res1417 = 1417;
        @IdRes
        public static final int res1469 = 1469;
        /**
         * The 1210 row is the last with six entries. It ends at 1210 + 260 = 1470, the highest id
         * value, just below the interpolator range.
         */
        @IdRes
        public static final int res1210 = 1210;
        @IdRes
        public static final int res1262 = 1262;
        @IdRes
        public static final int res1314 = 1314;
        @IdRes
        public static final int res1366 = 1366;
        @IdRes
        public static final int res1418 = 1418;
        @IdRes
        public static final int res1470 = 1470;
        /**
         * From 1211 onward, rows return to five entries, so this one ends at 1211 + 208 = 1419.
         */
        @IdRes
        public static final int res1211 = 1211;
        @IdRes
        public static final int res1263 = 1263;
        @IdRes
        public static final int res1315 = 1315;
        @IdRes
        public static final int res1367 = 1367;
        @IdRes
        public static final int res1419 = 1419;
        @IdRes
        public static final int res1212 = 1212;
        @IdRes
        public static final int res1264 = 1264;
        @IdRes
        public static final int res1316 = 1316;
        @IdRes
        public static final int res1368 = 1368;
        @IdRes
        public static final int res1420 = 1420;
        @IdRes
        public static final int res1213 = 1213;
        @IdRes
        public static final int res1265 = 1265;
        @IdRes
        public static final int res1317 = 1317;
        @IdRes
        public static final int res1369 = 1369;
        @IdRes
        public static final int res1421 = 1421;
        @IdRes
        public static final int res1214 = 1214;
        @IdRes
        public static final int res1266 = 1266;
        @IdRes
        public static final int res1318 = 1318;
        @IdRes
        public static final int res1370 = 1370;
        @IdRes
        public static final int res1422 = 1422;
        @IdRes
        public static final int res1215 = 1215;
        @IdRes
        public static final int res1267 = 1267;
        @IdRes
        public static final int res1319 = 1319;
        @IdRes
        public static final int res1371 = 1371;
        @IdRes
        public static final int res1423 = 1423;
        @IdRes
        public static final int res1216 = 1216;
        @IdRes
        public static final int res1268 = 1268;
        @IdRes
        public static final int res1320 = 1320;
        @IdRes
        public static final int res1372 = 1372;
        @IdRes
        public static final int res1424 = 1424;
        @IdRes
        public static final int res1217 = 1217;
        @IdRes
        public static final int res1269 = 1269;
        @IdRes
        public static final int res1321 = 1321;
        @IdRes
        public static final int res1373 = 1373;
        @IdRes
        public static final int res1425 = 1425;
        @IdRes
        public static final int res1218 = 1218;
        @IdRes
        public static final int res1270 = 1270;
        @IdRes
        public static final int res1322 = 1322;
        @IdRes
        public static final int res1374 = 1374;
        @IdRes
        public static final int res1426 = 1426;
        @IdRes
        public static final int res1219 = 1219;
        @IdRes
        public static final int res1271 = 1271;
        @IdRes
        public static final int res1323 = 1323;
        @IdRes
        public static final int res1375 = 1375;
        @IdRes
        public static final int res1427 = 1427;
        @IdRes
        public static final int res1220 = 1220;
        @IdRes
        public static final int res1272 = 1272;
        @IdRes
        public static final int res1324 = 1324;
        @IdRes
        public static final int res1376 = 1376;
        @IdRes
        public static final int res1428 = 1428;
        @IdRes
        public static final int res1221 = 1221;
        @IdRes
        public static final int res1273 = 1273;
        @IdRes
        public static final int res1325 = 1325;
        @IdRes
        public static final int res1377 = 1377;
        @IdRes
        public static final int res1429 = 1429;
        @IdRes
        public static final int res1222 = 1222;
        @IdRes
        public static final int res1274 = 1274;
        @IdRes
        public static final int res1326 = 1326;
        @IdRes
        public static final int res1378 = 1378;
        @IdRes
        public static final int res1430 = 1430;
        @IdRes
        public static final int res1223 = 1223;
        @IdRes
        public static final int res1275 = 1275;
        @IdRes
        public static final int res1327 = 1327;
        @IdRes
        public static final int res1379 = 1379;
        @IdRes
        public static final int res1431 = 1431;
        @IdRes
        public static final int res1224 = 1224;
        @IdRes
        public static final int res1276 = 1276;
        @IdRes
        public static final int res1328 = 1328;
        @IdRes
        public static final int res1380 = 1380;
        @IdRes
        public static final int res1432 = 1432;
        @IdRes
        public static final int res1225 = 1225;
        @IdRes
        public static final int res1277 = 1277;
        @IdRes
        public static final int res1329 = 1329;
        @IdRes
        public static final int res1381 = 1381;
        @IdRes
        public static final int res1433 = 1433;
        @IdRes
        public static final int res1226 = 1226;
        @IdRes
        public static final int res1278 = 1278;
        @IdRes
        public static final int res1330 = 1330;
        @IdRes
        public static final int res1382 = 1382;
        @IdRes
        public static final int res1434 = 1434;
        /**
         * The last id row runs from 1227 to 1435. Counting the rows gives 26 × 5 + 9 × 6 + 17 × 5
         * = 130 + 54 + 85 = 269.
         */
        @IdRes
        public static final int res1227 = 1227;
        @IdRes
        public static final int res1279 = 1279;
        @IdRes
        public static final int res1331 = 1331;
        @IdRes
        public static final int res1383 = 1383;
        @IdRes
        public static final int res1435 = 1435;
    }


    public static final class ErrorCodesLow {

        /**
         * The first rows have four entries stepping by 52, from 855 to 855 + 156 = 1011.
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
         * Numbering wraps down to 829. Rows from 829 to 853 hold five entries, so this one ends at
         * 829 + 208 = 1037.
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
         * 1061 = 853 + 208 is the highest dimension value; 1062 starts the drawable range in
         * ErrorCodesHigh.
         */
        @DimenRes public static final int Status1061 = 1061;
        /**
         * The 854 row has four entries, ending at 1010. The totals are 26 × 4 + 25 × 5 + 4 = 104 +
         * 125 + 4 = 233.
         */
        @DimenRes public static final int Status854 = 854;
        @DimenRes public static final int Status906 = 906;
        @DimenRes public static final int Status958 = 958;
        @DimenRes public static final int Status1010 = 1010;
    }


    public static final class ErrorCodesHigh {

        /**
         * The first rows have three entries stepping by 52, from 1088 to 1088 + 104 = 1192.
         */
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
        /**
         * The 1096 row ends at 1200. The next row, starting at 1097, ends at 1201, the highest
         * drawable value, right below the id range that starts at 1202.
         */
        @DrawableRes public static final int Code1200 = 1200;
        @DrawableRes public static final int Code1097 = 1097;
        @DrawableRes public static final int Code1149 = 1149;
        @DrawableRes public static final int Code1201 = 1201;
        /**
         * From 1098 to 1113, rows hold two entries, since a third would pass 1201. For example,
         * 1098 + 104 = 1202 is an id value.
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
         * Numbering wraps down to 1062, the lowest drawable value. Rows of three resume, with
         * 1062, 1114 and 1166.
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
        /**
         * The last drawable row is 1087, 1139 and 1191. The totals are 10 × 3 + 16 × 2 + 26 × 3 =
         * 30 + 32 + 78 = 140.
         */
        @DrawableRes public static final int Code1087 = 1087;
        @DrawableRes public static final int Code1139 = 1139;
        @DrawableRes public static final int Code1191 = 1191;
    }

    /**
     * Generated resource id constants, grouped by resource type.
     */

    public static final class ViewIds {
        @ColorRes
        public static final int view665 = 665;
        @ColorRes
        public static final int view666 = 666;
        @ColorRes
        public static final int view667 = 667;
        @ColorRes
        public static final int view668 = 668;
        @ColorRes
        public static final int view669 = 669;
        @ColorRes
        public static final int view670 = 670;
        @ColorRes
        public static final int view671 = 671;
        @ColorRes
        public static final int view672 = 672;
        @ColorRes
        public static final int view673 = 673;
        @ColorRes
        public static final int view674 = 674;
        @ColorRes
        public static final int view675 = 675;
        @ColorRes
        public static final int view676 = 676;
        @ColorRes
        public static final int view677 = 677;
        @ColorRes
        public static final int view678 = 678;
        @ColorRes
        public static final int view679 = 679;
        @ColorRes
        public static final int view680 = 680;
        @ColorRes
        public static final int view681 = 681;
        @ColorRes
        public static final int view682 = 682;
        @ColorRes
        public static final int view683 = 683;
        @ColorRes
        public static final int view684 = 684;
        @ColorRes
        public static final int view685 = 685;
        @ColorRes
        public static final int view686 = 686;
        @ColorRes
        public static final int view687 = 687;
        @ColorRes
        public static final int view688 = 688;
        @ColorRes
        public static final int view689 = 689;
        @ColorRes
        public static final int view690 = 690;
        @ColorRes
        public static final int view691 = 691;
        @ColorRes
        public static final int view692 = 692;
        @ColorRes
        public static final int view693 = 693;
        @ColorRes
        public static final int view694 = 694;
        @ColorRes
        public static final int view695 = 695;
        @ColorRes
        public static final int view696 = 696;
        @ColorRes
        public static final int view697 = 697;
        @ColorRes
        public static final int view698 = 698;
        @ColorRes
        public static final int view699 = 699;
        @ColorRes
        public static final int view700 = 700;
        @ColorRes
        public static final int view701 = 701;
        @ColorRes
        public static final int view702 = 702;
        @ColorRes
        public static final int view703 = 703;
        @ColorRes
        public static final int view704 = 704;
        @ColorRes
        public static final int view705 = 705;
        @ColorRes
        public static final int view706 = 706;
        @ColorRes
        public static final int view707 = 707;
        @ColorRes
        public static final int view708 = 708;
        @ColorRes
        public static final int view709 = 709;
        @ColorRes
        public static final int view710 = 710;
        @ColorRes
        public static final int view711 = 711;
        @ColorRes
        public static final int view712 = 712;
        @ColorRes
        public static final int view713 = 713;
        @ColorRes
        public static final int view714 = 714;
        @ColorRes
        public static final int view715 = 715;
        @ColorRes
        public static final int view716 = 716;
        @ColorRes
        public static final int view717 = 717;
        @ColorRes
        public static final int view718 = 718;
        @ColorRes
        public static final int view719 = 719;
        @ColorRes
        public static final int view720 = 720;
        @ColorRes
        public static final int view721 = 721;
        @ColorRes
        public static final int view722 = 722;
        @ColorRes
        public static final int view723 = 723;
        @ColorRes
        public static final int view724 = 724;
        @ColorRes
        public static final int view725 = 725;
        @ColorRes
        public static final int view726 = 726;
        @ColorRes
        public static final int view727 = 727;
        @ColorRes
        public static final int view728 = 728;
        @ColorRes
        public static final int view729 = 729;
        @ColorRes
        public static final int view730 = 730;
        @ColorRes
        public static final int view731 = 731;
        @ColorRes
        public static final int view732 = 732;
        @ColorRes
        public static final int view733 = 733;
        @ColorRes
        public static final int view734 = 734;
        @ColorRes
        public static final int view735 = 735;
        @ColorRes
        public static final int view736 = 736;
        @ColorRes
        public static final int view737 = 737;
        @ColorRes
        public static final int view738 = 738;
        @ColorRes
        public static final int view739 = 739;
        @ColorRes
        public static final int view740 = 740;
        @ColorRes
        public static final int view741 = 741;
        @ColorRes
        public static final int view742 = 742;
        @ColorRes
        public static final int view743 = 743;
        @ColorRes
        public static final int view744 = 744;
        @ColorRes
        public static final int view745 = 745;
        @ColorRes
        public static final int view746 = 746;
        @ColorRes
        public static final int view747 = 747;
        @ColorRes
        public static final int view748 = 748;
        @ColorRes
        public static final int view749 = 749;
        @ColorRes
        public static final int view750 = 750;
        @ColorRes
        public static final int view751 = 751;
        @ColorRes
        public static final int view752 = 752;
        @ColorRes
        public static final int view753 = 753;
        @ColorRes
        public static final int view754 = 754;
        @ColorRes
        public static final int view755 = 755;
        @ColorRes
        public static final int view756 = 756;
        @ColorRes
        public static final int view757 = 757;
        @ColorRes
        public static final int view758 = 758;
        @ColorRes
        public static final int view759 = 759;
        @ColorRes
        public static final int view760 = 760;
        @ColorRes
        public static final int view761 = 761;
        @ColorRes
        public static final int view762 = 762;
        @ColorRes
        public static final int view763 = 763;
        @ColorRes
        public static final int view764 = 764;
        @ColorRes
        public static final int view765 = 765;
        @ColorRes
        public static final int view766 = 766;
        @ColorRes
        public static final int view767 = 767;
        @ColorRes
        public static final int view768 = 768;
        @ColorRes
        public static final int view769 = 769;
        @ColorRes
        public static final int view770 = 770;
        @ColorRes
        public static final int view771 = 771;
        @ColorRes
        public static final int view772 = 772;
        @ColorRes
        public static final int view773 = 773;
        @ColorRes
        public static final int view774 = 774;
        @ColorRes
        public static final int view775 = 775;
        @ColorRes
        public static final int view776 = 776;
        @ColorRes
        public static final int view777 = 777;
        @ColorRes
        public static final int view778 = 778;
        @ColorRes
        public static final int view779 = 779;
        @ColorRes
        public static final int view780 = 780;
        @ColorRes
        public static final int view781 = 781;
        @ColorRes
        public static final int view782 = 782;
        @ColorRes
        public static final int view783 = 783;
        @ColorRes
        public static final int view784 = 784;
        @ColorRes
        public static final int view785 = 785;
        @ColorRes
        public static final int view786 = 786;
        @ColorRes
        public static final int view787 = 787;
        @ColorRes
        public static final int view788 = 788;
        @ColorRes
        public static final int view789 = 789;
        @ColorRes
        public static final int view790 = 790;
        @ColorRes
        public static final int view791 = 791;
        @ColorRes
        public static final int view792 = 792;
        @ColorRes
        public static final int view793 = 793;
        @ColorRes
        public static final int view794 = 794;
        @ColorRes
        public static final int view795 = 795;
        @ColorRes
        public static final int view796 = 796;
        @ColorRes
        public static final int view797 = 797;
        @ColorRes
        public static final int view798 = 798;
        @ColorRes
        public static final int view799 = 799;
        @ColorRes
        public static final int view800 = 800;
        @ColorRes
        public static final int view801 = 801;
        @ColorRes
        public static final int view802 = 802;
        @ColorRes
        public static final int view803 = 803;
        @ColorRes
        public static final int view804 = 804;
        @ColorRes
        public static final int view805 = 805;
        @ColorRes
        public static final int view806 = 806;
        @ColorRes
        public static final int view807 = 807;
        @ColorRes
        public static final int view808 = 808;
        @ColorRes
        public static final int view809 = 809;
        @ColorRes
        public static final int view810 = 810;
        @ColorRes
        public static final int view811 = 811;
        @ColorRes
        public static final int view812 = 812;
        @ColorRes
        public static final int view813 = 813;
        @ColorRes
        public static final int view814 = 814;
        @ColorRes
        public static final int view815 = 815;
        @ColorRes
        public static final int view816 = 816;
        @ColorRes
        public static final int view817 = 817;
        @ColorRes
        public static final int view818 = 818;
        @ColorRes
        public static final int view819 = 819;
        @ColorRes
        public static final int view820 = 820;
        @ColorRes
        public static final int view821 = 821;
        @ColorRes
        public static final int view822 = 822;
        @ColorRes
        public static final int view823 = 823;
        @ColorRes
        public static final int view824 = 824;
        @ColorRes
        public static final int view825 = 825;
        @ColorRes
        public static final int view826 = 826;
        @ColorRes
        public static final int view827 = 827;
        /**
         * 828 is the highest color value, and 665 = 664 + 1 follows the last bool value.
         */
        @ColorRes
        public static final int view828 = 828;
    }

    public static final class StyleIds {
        @BoolRes
        public static final int styleAlpha = 659;
        @BoolRes
        public static final int styleBeta = 660;
        @BoolRes
        public static final int styleGamma = 661;
        @BoolRes
        public static final int styleDelta = 662;
        @BoolRes
        public static final int styleEpsilon = 663;
        /**
         * styleZeta, 664, is the highest bool value. Any new bool constant would collide with the
         * color range unless numbers are moved.
         */
        @BoolRes
        public static final int styleZeta = 664;
    }

    public static final class AttrIds {
        @AttrRes
        public static final int attr32 = 32;
        /**
         * The first consecutive block, 55 to 76, has 22 values. The next block starts at 55 + 52 =
         * 107.
         */
        @AttrRes
        public static final int attr55 = 55;
        @AttrRes
        public static final int attr56 = 56;
        @AttrRes
        public static final int attr57 = 57;
        @AttrRes
        public static final int attr58 = 58;
        @AttrRes
        public static final int attr59 = 59;
        @AttrRes
        public static final int attr60 = 60;
        @AttrRes
        public static final int attr61 = 61;
        @AttrRes
        public static final int attr62 = 62;
        @AttrRes
        public static final int attr63 = 63;
        @AttrRes
        public static final int attr64 = 64;
        @AttrRes
        public static final int attr65 = 65;
        @AttrRes
        public static final int attr66 = 66;
        @AttrRes
        public static final int attr67 = 67;
        @AttrRes
        public static final int attr68 = 68;
        @AttrRes
        public static final int attr69 = 69;
        @AttrRes
        public static final int attr70 = 70;
        @AttrRes
        public static final int attr71 = 71;
        @AttrRes
        public static final int attr72 = 72;
        @AttrRes
        public static final int attr73 = 73;
        @AttrRes
        public static final int attr74 = 74;
        @AttrRes
        public static final int attr75 = 75;
        @AttrRes
        public static final int attr76 = 76;
        /**
         * The 107 to 128 block mirrors the one above it, shifted by 52.
         */
        @AttrRes
        public static final int attr107 = 107;
        @AttrRes
        public static final int attr108 = 108;
        @AttrRes
        public static final int attr109 = 109;
        @AttrRes
        public static final int attr110 = 110;
        @AttrRes
        public static final int attr111 = 111;
        @AttrRes
        public static final int attr112 = 112;
        @AttrRes
        public static final int attr113 = 113;
        @AttrRes
        public static final int attr114 = 114;
        @AttrRes
        public static final int attr115 = 115;
        @AttrRes
        public static final int attr116 = 116;
        @AttrRes
        public static final int attr117 = 117;
        @AttrRes
        public static final int attr118 = 118;
        @AttrRes
        public static final int attr119 = 119;
        @AttrRes
        public static final int attr120 = 120;
        @AttrRes
        public static final int attr121 = 121;
        @AttrRes
        public static final int attr122 = 122;
        @AttrRes
        public static final int attr123 = 123;
        @AttrRes
        public static final int attr124 = 124;
        @AttrRes
        public static final int attr125 = 125;
        @AttrRes
        public static final int attr126 = 126;
        @AttrRes
        public static final int attr127 = 127;
        @AttrRes
        public static final int attr128 = 128;
        /**
         * The 159 to 180 block equals 107 + 52 through 128 + 52.
         */
        @AttrRes
        public static final int attr159 = 159;
        @AttrRes
        public static final int attr160 = 160;
        @AttrRes
        public static final int attr161 = 161;
        @AttrRes
        public static final int attr162 = 162;
        @AttrRes
        public static final int attr163 = 163;
        @AttrRes
        public static final int attr164 = 164;
        @AttrRes
        public static final int attr165 = 165;
        @AttrRes
        public static final int attr166 = 166;
        @AttrRes
        public static final int attr167 = 167;
        @AttrRes
        public static final int attr168 = 168;
        @AttrRes
        public static final int attr169 = 169;
        @AttrRes
        public static final int attr170 = 170;
        @AttrRes
        public static final int attr171 = 171;
        @AttrRes
        public static final int attr172 = 172;
        @AttrRes
        public static final int attr173 = 173;
        @AttrRes
        public static final int attr174 = 174;
        @AttrRes
        public static final int attr175 = 175;
        @AttrRes
        public static final int attr176 = 176;
        @AttrRes
        public static final int attr177 = 177;
        @AttrRes
        public static final int attr178 = 178;
        @AttrRes
        public static final int attr179 = 179;
        @AttrRes
        public static final int attr180 = 180;
        /**
         * The 211 to 232 block is shifted by a further 52.
         */
        @AttrRes
        public static final int attr211 = 211;
        @AttrRes
        public static final int attr212 = 212;
        @AttrRes
        public static final int attr213 = 213;
        @AttrRes
        public static final int attr214 = 214;
        @AttrRes
        public static final int attr215 = 215;
        @AttrRes
        public static final int attr216 = 216;
        @AttrRes
        public static final int attr217 = 217;
        @AttrRes
        public static final int attr218 = 218;
        @AttrRes
        public static final int attr219 = 219;
        @AttrRes
        public static final int attr220 = 220;
        @AttrRes
        public static final int attr221 = 221;
        @AttrRes
        public static final int attr222 = 222;
        @AttrRes
        public static final int attr223 = 223;
        @AttrRes
        public static final int attr224 = 224;
        @AttrRes
        public static final int attr225 = 225;
        @AttrRes
        public static final int attr226 = 226;
        @AttrRes
        public static final int attr227 = 227;
        @AttrRes
        public static final int attr228 = 228;
        @AttrRes
        public static final int attr229 = 229;
        @AttrRes
        public static final int attr230 = 230;
        @AttrRes
        public static final int attr231 = 231;
        @AttrRes
        public static final int attr232 = 232;
        /**
         * The 263 to 284 block continues the same step.
         */
        @AttrRes
        public static final int attr263 = 263;
        @AttrRes
        public static final int attr264 = 264;
        @AttrRes
        public static final int attr265 = 265;
        @AttrRes
        public static final int attr266 = 266;
        @AttrRes
        public static final int attr267 = 267;
        @AttrRes
        public static final int attr268 = 268;
        @AttrRes
        public static final int attr269 = 269;
        @AttrRes
        public static final int attr270 = 270;
        @AttrRes
        public static final int attr271 = 271;
        @AttrRes
        public static final int attr272 = 272;
        @AttrRes
        public static final int attr273 = 273;
        @AttrRes
        public static final int attr274 = 274;
        @AttrRes
        public static final int attr275 = 275;
        @AttrRes
        public static final int attr276 = 276;
        @AttrRes
        public static final int attr277 = 277;
        @AttrRes
        public static final int attr278 = 278;
        @AttrRes
        public static final int attr279 = 279;
        @AttrRes
        public static final int attr280 = 280;
        @AttrRes
        public static final int attr281 = 281;
        @AttrRes
        public static final int attr282 = 282;
        @AttrRes
        public static final int attr283 = 283;
        @AttrRes
        public static final int attr284 = 284;
        /**
         * The 315 to 336 block has 22 values.
         */
        @AttrRes
        public static final int attr315 = 315;
        @AttrRes
        public static final int attr316 = 316;
        @AttrRes
        public static final int attr317 = 317;
        @AttrRes
        public static final int attr318 = 318;
        @AttrRes
        public static final int attr319 = 319;
        @AttrRes
        public static final int attr320 = 320;
        @AttrRes
        public static final int attr321 = 321;
        @AttrRes
        public static final int attr322 = 322;
        @AttrRes
        public static final int attr323 = 323;
        @AttrRes
        public static final int attr324 = 324;
        @AttrRes
        public static final int attr325 = 325;
        @AttrRes
        public static final int attr326 = 326;
        @AttrRes
        public static final int attr327 = 327;
        @AttrRes
        public static final int attr328 = 328;
        @AttrRes
        public static final int attr329 = 329;
        @AttrRes
        public static final int attr330 = 330;
        @AttrRes
        public static final int attr331 = 331;
        @AttrRes
        public static final int attr332 = 332;
        @AttrRes
        public static final int attr333 = 333;
        @AttrRes
        public static final int attr334 = 334;
        @AttrRes
        public static final int attr335 = 335;
        @AttrRes
        public static final int attr336 = 336;
        /**
         * The 367 to 388 block.
         */
        @AttrRes
        public static final int attr367 = 367;
        @AttrRes
        public static final int attr368 = 368;
        @AttrRes
        public static final int attr369 = 369;
        @AttrRes
        public static final int attr370 = 370;
        @AttrRes
        public static final int attr371 = 371;
        @AttrRes
        public static final int attr372 = 372;
        @AttrRes
        public static final int attr373 = 373;
        @AttrRes
        public static final int attr374 = 374;
        @AttrRes
        public static final int attr375 = 375;
        @AttrRes
        public static final int attr376 = 376;
        @AttrRes
        public static final int attr377 = 377;
        @AttrRes
        public static final int attr378 = 378;
        @AttrRes
        public static final int attr379 = 379;
        @AttrRes
        public static final int attr380 = 380;
        @AttrRes
        public static final int attr381 = 381;
        @AttrRes
        public static final int attr382 = 382;
        @AttrRes
        public static final int attr383 = 383;
        @AttrRes
        public static final int attr384 = 384;
        @AttrRes
        public static final int attr385 = 385;
        @AttrRes
        public static final int attr386 = 386;
        @AttrRes
        public static final int attr387 = 387;
        @AttrRes
        public static final int attr388 = 388;
        /**
         * The 419 to 440 block.
         */
        @AttrRes
        public static final int attr419 = 419;
        @AttrRes
        public static final int attr420 = 420;
        @AttrRes
        public static final int attr421 = 421;
        @AttrRes
        public static final int attr422 = 422;
        @AttrRes
        public static final int attr423 = 423;
        @AttrRes
        public static final int attr424 = 424;
        @AttrRes
        public static final int attr425 = 425;
        @AttrRes
        public static final int attr426 = 426;
        @AttrRes
        public static final int attr427 = 427;
        @AttrRes
        public static final int attr428 = 428;
        @AttrRes
        public static final int attr429 = 429;
        @AttrRes
        public static final int attr430 = 430;
        @AttrRes
        public static final int attr431 = 431;
        @AttrRes
        public static final int attr432 = 432;
        @AttrRes
        public static final int attr433 = 433;
        @AttrRes
        public static final int attr434 = 434;
        @AttrRes
        public static final int attr435 = 435;
        @AttrRes
        public static final int attr436 = 436;
        @AttrRes
        public static final int attr437 = 437;
        @AttrRes
        public static final int attr438 = 438;
        @AttrRes
        public static final int attr439 = 439;
        @AttrRes
        public static final int attr440 = 440;
        /**
         * The 471 to 492 block is the last with 22 values.
         */
        @AttrRes
        public static final int attr471 = 471;
        @AttrRes
        public static final int attr472 = 472;
        @AttrRes
        public static final int attr473 = 473;
        @AttrRes
        public static final int attr474 = 474;
        @AttrRes
        public static final int attr475 = 475;
        @AttrRes
        public static final int attr476 = 476;
        @AttrRes
        public static final int attr477 = 477;
        @AttrRes
        public static final int attr478 = 478;
        @AttrRes
        public static final int attr479 = 479;
        @AttrRes
        public static final int attr480 = 480;
        @AttrRes
        public static final int attr481 = 481;
        @AttrRes
        public static final int attr482 = 482;
        @AttrRes
        public static final int attr483 = 483;
        @AttrRes
        public static final int attr484 = 484;
        @AttrRes
        public static final int attr485 = 485;
        @AttrRes
        public static final int attr486 = 486;
        @AttrRes
        public static final int attr487 = 487;
        @AttrRes
        public static final int attr488 = 488;
        @AttrRes
        public static final int attr489 = 489;
        @AttrRes
        public static final int attr490 = 490;
        @AttrRes
        public static final int attr491 = 491;
        @AttrRes
        public static final int attr492 = 492;
        /**
         * From 523 the numeric blocks hold 21 values, ending at 543. The value 544 that would
         * complete the block is declared below as attrFiveHundredFortyFour.
         */
        @AttrRes
        public static final int attr523 = 523;
        @AttrRes
        public static final int attr524 = 524;
        @AttrRes
        public static final int attr525 = 525;
        @AttrRes
        public static final int attr526 = 526;
        @AttrRes
        public static final int attr527 = 527;
        @AttrRes
        public static final int attr528 = 528;
        @AttrRes
        public static final int attr529 = 529;
        @AttrRes
        public static final int attr530 = 530;
        @AttrRes
        public static final int attr531 = 531;
        @AttrRes
        public static final int attr532 = 532;
        @AttrRes
        public static final int attr533 = 533;
        @AttrRes
        public static final int attr534 = 534;
        @AttrRes
        public static final int attr535 = 535;
        @AttrRes
        public static final int attr536 = 536;
        @AttrRes
        public static final int attr537 = 537;
        @AttrRes
        public static final int attr538 = 538;
        @AttrRes
        public static final int attr539 = 539;
        @AttrRes
        public static final int attr540 = 540;
        @AttrRes
        public static final int attr541 = 541;
        @AttrRes
        public static final int attr542 = 542;
        @AttrRes
        public static final int attr543 = 543;
        /**
         * The 575 to 595 block has 21 values; 596 appears later under a spelled-out name.
         */
        @AttrRes
        public static final int attr575 = 575;
        @AttrRes
        public static final int attr576 = 576;
        @AttrRes
        public static final int attr577 = 577;
        @AttrRes
        public static final int attr578 = 578;
        @AttrRes
        public static final int attr579 = 579;
        @AttrRes
        public static final int attr580 = 580;
        @AttrRes
        public static final int attr581 = 581;
        @AttrRes
        public static final int attr582 = 582;
        @AttrRes
        public static final int attr583 = 583;
        @AttrRes
        public static final int attr584 = 584;
        @AttrRes
        public static final int attr585 = 585;
        @AttrRes
        public static final int attr586 = 586;
        @AttrRes
        public static final int attr587 = 587;
        @AttrRes
        public static final int attr588 = 588;
        @AttrRes
        public static final int attr589 = 589;
        @AttrRes
        public static final int attr590 = 590;
        @AttrRes
        public static final int attr591 = 591;
        @AttrRes
        public static final int attr592 = 592;
        @AttrRes
        public static final int attr593 = 593;
        @AttrRes
        public static final int attr594 = 594;
        @AttrRes
        public static final int attr595 = 595;
        /**
         * The 627 to 647 block is the last numeric block; 648 follows under a spelled-out name.
         */
        @AttrRes
        public static final int attr627 = 627;
        @AttrRes
        public static final int attr628 = 628;
        @AttrRes
        public static final int attr629 = 629;
        @AttrRes
        public static final int attr630 = 630;
        @AttrRes
        public static final int attr631 = 631;
        @AttrRes
        public static final int attr632 = 632;
        @AttrRes
        public static final int attr633 = 633;
        @AttrRes
        public static final int attr634 = 634;
        @AttrRes
        public static final int attr635 = 635;
        @AttrRes
        public static final int attr636 = 636;
        @AttrRes
        public static final int attr637 = 637;
        @AttrRes
        public static final int attr638 = 638;
        @AttrRes
        public static final int attr639 = 639;
        @AttrRes
        public static final int attr640 = 640;
        @AttrRes
        public static final int attr641 = 641;
        @AttrRes
        public static final int attr642 = 642;
        @AttrRes
        public static final int attr643 = 643;
        @AttrRes
        public static final int attr644 = 644;
        @AttrRes
        public static final int attr645 = 645;
        @AttrRes
        public static final int attr646 = 646;
        @AttrRes
        public static final int attr647 = 647;


        /**
         * Spelled-out names begin here. Each spells its own value in English words, so renaming a
         * field or changing its literal must keep the two in step. These three complete the
         * 21-value blocks above: 544, 596 and 648.
         */
        @AttrRes
        public static final int attrFiveHundredFortyFour = 544;

        @AttrRes
        public static final int attrFiveHundredNinetySix = 596;

        @AttrRes
        public static final int attrSixHundredFortyEight = 648;

        /**
         * Columns of spelled-out fields step by 52. The 77 column reaches 77 + 52 × 11 = 649,
         * filling the number right after each block of 22, such as 77 after 76 and 129 after 128.
         */
        @AttrRes
        public static final int attrSeventySeven = 77;

        @AttrRes
        public static final int attrOneHundredTwentyNine = 129;

        @AttrRes
        public static final int attrOneHundredEightyOne = 181;

        @AttrRes
        public static final int attrTwoHundredThirtyThree = 233;

        @AttrRes
        public static final int attrTwoHundredEightyFive = 285;

        @AttrRes
        public static final int attrThreeHundredThirtySeven = 337;

        @AttrRes
        public static final int attrThreeHundredEightyNine = 389;

        @AttrRes
        public static final int attrFourHundredFortyOne = 441;

        @AttrRes
        public static final int attrFourHundredNinetyThree = 493;

        @AttrRes
        public static final int attrFiveHundredFortyFive = 545;

        @AttrRes
        public static final int attrFiveHundredNinetySeven = 597;

        @AttrRes
        public static final int attrSixHundredFortyNine = 649;

        /**
         * The 78 column runs to 650.
         */
        @AttrRes
        public static final int attrSeventyEight = 78;

        @AttrRes
        public static final int attrOneHundredThirty = 130;

        @AttrRes
        public static final int attrOneHundredEightyTwo = 182;

        @AttrRes
        public static final int attrTwoHundredThirtyFour = 234;

        @AttrRes
        public static final int attrTwoHundredEightySix = 286;

        @AttrRes
        public static final int attrThreeHundredThirtyEight = 338;

        @AttrRes
        public static final int attrThreeHundredNinety = 390;

        @AttrRes
        public static final int attrFourHundredFortyTwo = 442;

        @AttrRes
        public static final int attrFourHundredNinetyFour = 494;

        @AttrRes
        public static final int attrFiveHundredFortySix = 546;

        @AttrRes
        public static final int attrFiveHundredNinetyEight = 598;

        @AttrRes
        public static final int attrSixHundredFifty = 650;

        /**
         * The 79 column ends at 651 = 79 + 572.
         */
        @AttrRes
        public static final int attrSeventyNine = 79;

        @AttrRes
        public static final int attrOneHundredThirtyOne = 131;

        @AttrRes
        public static final int attrOneHundredEightyThree = 183;

        @AttrRes
        public static final int attrTwoHundredThirtyFive = 235;

        @AttrRes
        public static final int attrTwoHundredEightySeven = 287;

        @AttrRes
        public static final int attrThreeHundredThirtyNine = 339;

        @AttrRes
        public static final int attrThreeHundredNinetyOne = 391;

        @AttrRes
        public static final int attrFourHundredFortyThree = 443;

        @AttrRes
        public static final int attrFourHundredNinetyFive = 495;

        @AttrRes
        public static final int attrFiveHundredFortySeven = 547;

        @AttrRes
        public static final int attrFiveHundredNinetyNine = 599;

        @AttrRes
        public static final int attrSixHundredFiftyOne = 651;

        /**
         * The 80 column runs to 652.
         */
        @AttrRes
        public static final int attrEighty = 80;

        @AttrRes
        public static final int attrOneHundredThirtyTwo = 132;

        @AttrRes
        public static final int attrOneHundredEightyFour = 184;

        @AttrRes
        public static final int attrTwoHundredThirtySix = 236;

        @AttrRes
        public static final int attrTwoHundredEightyEight = 288;

        @AttrRes
        public static final int attrThreeHundredForty = 340;

        @AttrRes
        public static final int attrThreeHundredNinetyTwo = 392;

        @AttrRes
        public static final int attrFourHundredFortyFour = 444;

        @AttrRes
        public static final int attrFourHundredNinetySix = 496;

        @AttrRes
        public static final int attrFiveHundredFortyEight = 548;

        @AttrRes
        public static final int attrSixHundred = 600;

        @AttrRes
        public static final int attrSixHundredFiftyTwo = 652;

        /**
         * The lowest attribute values, 29 to 54, form one consecutive run of 26 fields, placed
         * between columns rather than in numeric position.
         */
        @AttrRes
        public static final int attrTwentyNine = 29;

        @AttrRes
        public static final int attrThirty = 30;

        @AttrRes
        public static final int attrThirtyOne = 31;

        /**
         * Holds 32, a value also declared near the top of the holder. The compiler accepts equal
         * values in separate fields.
         */
        @AttrRes
        public static final int attrThirtyTwo = 32;

        @AttrRes
        public static final int attrThirtyThree = 33;

        @AttrRes
        public static final int attrThirtyFour = 34;

        @AttrRes
        public static final int attrThirtyFive = 35;

        @AttrRes
        public static final int attrThirtySix = 36;

        @AttrRes
        public static final int attrThirtySeven = 37;

        @AttrRes
        public static final int attrThirtyEight = 38;

        @AttrRes
        public static final int attrThirtyNine = 39;

        @AttrRes
        public static final int attrForty = 40;

        @AttrRes
        public static final int attrFortyOne = 41;

        @AttrRes
        public static final int attrFortyTwo = 42;

        @AttrRes
        public static final int attrFortyThree = 43;

        @AttrRes
        public static final int attrFortyFour = 44;

        @AttrRes
        public static final int attrFortyFive = 45;

        @AttrRes
        public static final int attrFortySix = 46;

        @AttrRes
        public static final int attrFortySeven = 47;

        @AttrRes
        public static final int attrFortyEight = 48;

        @AttrRes
        public static final int attrFortyNine = 49;

        @AttrRes
        public static final int attrFifty = 50;

        @AttrRes
        public static final int attrFiftyOne = 51;

        @AttrRes
        public static final int attrFiftyTwo = 52;

        @AttrRes
        public static final int attrFiftyThree = 53;

        @AttrRes
        public static final int attrFiftyFour = 54;

        /**
         * The 81 column resumes the step-52 pattern and ends at 653 = 81 + 572.
         */
        @AttrRes
        public static final int attrEightyOne = 81;

        @AttrRes
        public static final int attrOneHundredThirtyThree = 133;

        @AttrRes
        public static final int attrOneHundredEightyFive = 185;

        @AttrRes
        public static final int attrTwoHundredThirtySeven = 237;

        @AttrRes
        public static final int attrTwoHundredEightyNine = 289;

        @AttrRes
        public static final int attrThreeHundredFortyOne = 341;

        @AttrRes
        public static final int attrThreeHundredNinetyThree = 393;

        @AttrRes
        public static final int attrFourHundredFortyFive = 445;

        @AttrRes
        public static final int attrFourHundredNinetySeven = 497;

        @AttrRes
        public static final int attrFiveHundredFortyNine = 549;

        @AttrRes
        public static final int attrSixHundredOne = 601;

        @AttrRes
        public static final int attrSixHundredFiftyThree = 653;

        /**
         * The 82 column runs to 654.
         */
        @AttrRes
        public static final int attrEightyTwo = 82;

        @AttrRes
        public static final int attrOneHundredThirtyFour = 134;

        @AttrRes
        public static final int attrOneHundredEightySix = 186;

        @AttrRes
        public static final int attrTwoHundredThirtyEight = 238;

        @AttrRes
        public static final int attrTwoHundredNinety = 290;

        @AttrRes
        public static final int attrThreeHundredFortyTwo = 342;

        @AttrRes
        public static final int attrThreeHundredNinetyFour = 394;

        @AttrRes
        public static final int attrFourHundredFortySix = 446;

        @AttrRes
        public static final int attrFourHundredNinetyEight = 498;

        @AttrRes
        public static final int attrFiveHundredFifty = 550;

        @AttrRes
        public static final int attrSixHundredTwo = 602;

        @AttrRes
        public static final int attrSixHundredFiftyFour = 654;

        /**
         * The 83 column ends at 655.
         */
        @AttrRes
        public static final int attrEightyThree = 83;

        @AttrRes
        public static final int attrOneHundredThirtyFive = 135;

        @AttrRes
        public static final int attrOneHundredEightySeven = 187;

        @AttrRes
        public static final int attrTwoHundredThirtyNine = 239;

        @AttrRes
        public static final int attrTwoHundredNinetyOne = 291;

        @AttrRes
        public static final int attrThreeHundredFortyThree = 343;

        @AttrRes
        public static final int attrThreeHundredNinetyFive = 395;

        @AttrRes
        public static final int attrFourHundredFortySeven = 447;

        @AttrRes
        public static final int attrFourHundredNinetyNine = 499;

        @AttrRes
        public static final int attrFiveHundredFiftyOne = 551;

        @AttrRes
        public static final int attrSixHundredThree = 603;

        @AttrRes
        public static final int attrSixHundredFiftyFive = 655;

        /**
         * The 84 column runs to 656.
         */
        @AttrRes
        public static final int attrEightyFour = 84;

        @AttrRes
        public static final int attrOneHundredThirtySix = 136;

        @AttrRes
        public static final int attrOneHundredEightyEight = 188;

        @AttrRes
        public static final int attrTwoHundredForty = 240;

        @AttrRes
        public static final int attrTwoHundredNinetyTwo = 292;

        @AttrRes
        public static final int attrThreeHundredFortyFour = 344;

        @AttrRes
        public static final int attrThreeHundredNinetySix = 396;

        @AttrRes
        public static final int attrFourHundredFortyEight = 448;

        @AttrRes
        public static final int attrFiveHundred = 500;

        @AttrRes
        public static final int attrFiveHundredFiftyTwo = 552;

        @AttrRes
        public static final int attrSixHundredFour = 604;

        @AttrRes
        public static final int attrSixHundredFiftySix = 656;

        /**
         * The 85 column ends at 657.
         */
        @AttrRes
        public static final int attrEightyFive = 85;

        @AttrRes
        public static final int attrOneHundredThirtySeven = 137;

        @AttrRes
        public static final int attrOneHundredEightyNine = 189;

        @AttrRes
        public static final int attrTwoHundredFortyOne = 241;

        @AttrRes
        public static final int attrTwoHundredNinetyThree = 293;

        @AttrRes
        public static final int attrThreeHundredFortyFive = 345;

        @AttrRes
        public static final int attrThreeHundredNinetySeven = 397;

        @AttrRes
        public static final int attrFourHundredFortyNine = 449;

        @AttrRes
        public static final int attrFiveHundredOne = 501;

        @AttrRes
        public static final int attrFiveHundredFiftyThree = 553;

        @AttrRes
        public static final int attrSixHundredFive = 605;

        @AttrRes
        public static final int attrSixHundredFiftySeven = 657;

        /**
         * The 86 column ends at 658, the highest attribute value, one below the bool range that
         * starts at 659.
         */
        @AttrRes
        public static final int attrEightySix = 86;

        @AttrRes
        public static final int attrOneHundredThirtyEight = 138;

        @AttrRes
        public static final int attrOneHundredNinety = 190;

        @AttrRes
        public static final int attrTwoHundredFortyTwo = 242;

        @AttrRes
        public static final int attrTwoHundredNinetyFour = 294;

        @AttrRes
        public static final int attrThreeHundredFortySix = 346;

        @AttrRes
        public static final int attrThreeHundredNinetyEight = 398;

        @AttrRes
        public static final int attrFourHundredFifty = 450;

        @AttrRes
        public static final int attrFiveHundredTwo = 502;

        @AttrRes
        public static final int attrFiveHundredFiftyFour = 554;

        @AttrRes
        public static final int attrSixHundredSix = 606;

        @AttrRes
        public static final int attrSixHundredFiftyEight = 658;

        /**
         * From 87 onward, columns hold eleven entries, because the twelfth would pass 658. This
         * one ends at 87 + 520 = 607.
         */
        @AttrRes
        public static final int attrEightySeven = 87;

        @AttrRes
        public static final int attrOneHundredThirtyNine = 139;

        @AttrRes
        public static final int attrOneHundredNinetyOne = 191;

        @AttrRes
        public static final int attrTwoHundredFortyThree = 243;

        @AttrRes
        public static final int attrTwoHundredNinetyFive = 295;

        @AttrRes
        public static final int attrThreeHundredFortySeven = 347;

        @AttrRes
        public static final int attrThreeHundredNinetyNine = 399;

        @AttrRes
        public static final int attrFourHundredFiftyOne = 451;

        @AttrRes
        public static final int attrFiveHundredThree = 503;

        @AttrRes
        public static final int attrFiveHundredFiftyFive = 555;

        @AttrRes
        public static final int attrSixHundredSeven = 607;

        /**
         * The 88 column runs to 608.
         */
        @AttrRes
        public static final int attrEightyEight = 88;

        @AttrRes
        public static final int attrOneHundredForty = 140;

        @AttrRes
        public static final int attrOneHundredNinetyTwo = 192;

        @AttrRes
        public static final int attrTwoHundredFortyFour = 244;

        @AttrRes
        public static final int attrTwoHundredNinetySix = 296;

        @AttrRes
        public static final int attrThreeHundredFortyEight = 348;

        @AttrRes
        public static final int attrFourHundred = 400;

        @AttrRes
        public static final int attrFourHundredFiftyTwo = 452;

        @AttrRes
        public static final int attrFiveHundredFour = 504;

        @AttrRes
        public static final int attrFiveHundredFiftySix = 556;

        @AttrRes
        public static final int attrSixHundredEight = 608;

        /**
         * The 89 column ends at 609.
         */
        @AttrRes
        public static final int attrEightyNine = 89;

        @AttrRes
        public static final int attrOneHundredFortyOne = 141;

        @AttrRes
        public static final int attrOneHundredNinetyThree = 193;

        @AttrRes
        public static final int attrTwoHundredFortyFive = 245;

        @AttrRes
        public static final int attrTwoHundredNinetySeven = 297;

        @AttrRes
        public static final int attrThreeHundredFortyNine = 349;

        @AttrRes
        public static final int attrFourHundredOne = 401;

        @AttrRes
        public static final int attrFourHundredFiftyThree = 453;

        @AttrRes
        public static final int attrFiveHundredFive = 505;

        @AttrRes
        public static final int attrFiveHundredFiftySeven = 557;

        @AttrRes
        public static final int attrSixHundredNine = 609;

        /**
         * The 90 column runs to 610.
         */
        @AttrRes
        public static final int attrNinety = 90;

        @AttrRes
        public static final int attrOneHundredFortyTwo = 142;

        @AttrRes
        public static final int attrOneHundredNinetyFour = 194;

        @AttrRes
        public static final int attrTwoHundredFortySix = 246;

        @AttrRes
        public static final int attrTwoHundredNinetyEight = 298;

        @AttrRes
        public static final int attrThreeHundredFifty = 350;

        @AttrRes
        public static final int attrFourHundredTwo = 402;

        @AttrRes
        public static final int attrFourHundredFiftyFour = 454;

        @AttrRes
        public static final int attrFiveHundredSix = 506;

        @AttrRes
        public static final int attrFiveHundredFiftyEight = 558;

        @AttrRes
        public static final int attrSixHundredTen = 610;

        /**
         * The 91 column ends at 611 = 91 + 520.
         */
        @AttrRes
        public static final int attrNinetyOne = 91;

        @AttrRes
        public static final int attrOneHundredFortyThree = 143;

        @AttrRes
        public static final int attrOneHundredNinetyFive = 195;

        @AttrRes
        public static final int attrTwoHundredFortySeven = 247;

        @AttrRes
        public static final int attrTwoHundredNinetyNine = 299;

        @AttrRes
        public static final int attrThreeHundredFiftyOne = 351;

        @AttrRes
        public static final int attrFourHundredThree = 403;

        @AttrRes
        public static final int attrFourHundredFiftyFive = 455;

        @AttrRes
        public static final int attrFiveHundredSeven = 507;

        @AttrRes
        public static final int attrFiveHundredFiftyNine = 559;

        @AttrRes
        public static final int attrSixHundredEleven = 611;

        /**
         * The 92 column runs to 612.
         */
        @AttrRes
        public static final int attrNinetyTwo = 92;

        @AttrRes
        public static final int attrOneHundredFortyFour = 144;

        @AttrRes
        public static final int attrOneHundredNinetySix = 196;

        @AttrRes
        public static final int attrTwoHundredFortyEight = 248;

        @AttrRes
        public static final int attrThreeHundred = 300;

        @AttrRes
        public static final int attrThreeHundredFiftyTwo = 352;

        @AttrRes
        public static final int attrFourHundredFour = 404;

        @AttrRes
        public static final int attrFourHundredFiftySix = 456;

        @AttrRes
        public static final int attrFiveHundredEight = 508;

        @AttrRes
        public static final int attrFiveHundredSixty = 560;

        @AttrRes
        public static final int attrSixHundredTwelve = 612;

        /**
         * The 93 column ends at 613.
         */
        @AttrRes
        public static final int attrNinetyThree = 93;

        @AttrRes
        public static final int attrOneHundredFortyFive = 145;

        @AttrRes
        public static final int attrOneHundredNinetySeven = 197;

        @AttrRes
        public static final int attrTwoHundredFortyNine = 249;

        @AttrRes
        public static final int attrThreeHundredOne = 301;

        @AttrRes
        public static final int attrThreeHundredFiftyThree = 353;

        @AttrRes
        public static final int attrFourHundredFive = 405;

        @AttrRes
        public static final int attrFourHundredFiftySeven = 457;

        @AttrRes
        public static final int attrFiveHundredNine = 509;

        @AttrRes
        public static final int attrFiveHundredSixtyOne = 561;

        @AttrRes
        public static final int attrSixHundredThirteen = 613;

        /**
         * The 94 column runs to 614.
         */
        @AttrRes
        public static final int attrNinetyFour = 94;

        @AttrRes
        public static final int attrOneHundredFortySix = 146;

        @AttrRes
        public static final int attrOneHundredNinetyEight = 198;

        @AttrRes
        public static final int attrTwoHundredFifty = 250;

        @AttrRes
        public static final int attrThreeHundredTwo = 302;

        @AttrRes
        public static final int attrThreeHundredFiftyFour = 354;

        @AttrRes
        public static final int attrFourHundredSix = 406;

        @AttrRes
        public static final int attrFourHundredFiftyEight = 458;

        @AttrRes
        public static final int attrFiveHundredTen = 510;

        @AttrRes
        public static final int attrFiveHundredSixtyTwo = 562;

        @AttrRes
        public static final int attrSixHundredFourteen = 614;

        /**
         * The 95 column ends at 615.
         */
        @AttrRes
        public static final int attrNinetyFive = 95;

        @AttrRes
        public static final int attrOneHundredFortySeven = 147;

        @AttrRes
        public static final int attrOneHundredNinetyNine = 199;

        @AttrRes
        public static final int attrTwoHundredFiftyOne = 251;

        @AttrRes
        public static final int attrThreeHundredThree = 303;

        @AttrRes
        public static final int attrThreeHundredFiftyFive = 355;

        @AttrRes
        public static final int attrFourHundredSeven = 407;

        @AttrRes
        public static final int attrFourHundredFiftyNine = 459;

        @AttrRes
        public static final int attrFiveHundredEleven = 511;

        @AttrRes
        public static final int attrFiveHundredSixtyThree = 563;

        @AttrRes
        public static final int attrSixHundredFifteen = 615;

        /**
         * The 96 column runs to 616.
         */
        @AttrRes
        public static final int attrNinetySix = 96;

        @AttrRes
        public static final int attrOneHundredFortyEight = 148;

        @AttrRes
        public static final int attrTwoHundred = 200;

        @AttrRes
        public static final int attrTwoHundredFiftyTwo = 252;

        @AttrRes
        public static final int attrThreeHundredFour = 304;

        @AttrRes
        public static final int attrThreeHundredFiftySix = 356;

        @AttrRes
        public static final int attrFourHundredEight = 408;

        @AttrRes
        public static final int attrFourHundredSixty = 460;

        @AttrRes
        public static final int attrFiveHundredTwelve = 512;

        @AttrRes
        public static final int attrFiveHundredSixtyFour = 564;

        @AttrRes
        public static final int attrSixHundredSixteen = 616;

        /**
         * The 97 column ends at 617.
         */
        @AttrRes
        public static final int attrNinetySeven = 97;

        @AttrRes
        public static final int attrOneHundredFortyNine = 149;

        @AttrRes
        public static final int attrTwoHundredOne = 201;

        @AttrRes
        public static final int attrTwoHundredFiftyThree = 253;

        @AttrRes
        public static final int attrThreeHundredFive = 305;

        @AttrRes
        public static final int attrThreeHundredFiftySeven = 357;

        @AttrRes
        public static final int attrFourHundredNine = 409;

        @AttrRes
        public static final int attrFourHundredSixtyOne = 461;

        @AttrRes
        public static final int attrFiveHundredThirteen = 513;

        @AttrRes
        public static final int attrFiveHundredSixtyFive = 565;

        @AttrRes
        public static final int attrSixHundredSeventeen = 617;

        /**
         * The 98 column runs to 618.
         */
        @AttrRes
        public static final int attrNinetyEight = 98;

        @AttrRes
        public static final int attrOneHundredFifty = 150;

        @AttrRes
        public static final int attrTwoHundredTwo = 202;

        @AttrRes
        public static final int attrTwoHundredFiftyFour = 254;

        @AttrRes
        public static final int attrThreeHundredSix = 306;

        @AttrRes
        public static final int attrThreeHundredFiftyEight = 358;

        @AttrRes
        public static final int attrFourHundredTen = 410;

        @AttrRes
        public static final int attrFourHundredSixtyTwo = 462;

        @AttrRes
        public static final int attrFiveHundredFourteen = 514;

        @AttrRes
        public static final int attrFiveHundredSixtySix = 566;

        @AttrRes
        public static final int attrSixHundredEighteen = 618;

        /**
         * The 99 column ends at 619.
         */
        @AttrRes
        public static final int attrNinetyNine = 99;

        @AttrRes
        public static final int attrOneHundredFiftyOne = 151;

        @AttrRes
        public static final int attrTwoHundredThree = 203;

        @AttrRes
        public static final int attrTwoHundredFiftyFive = 255;

        @AttrRes
        public static final int attrThreeHundredSeven = 307;

        @AttrRes
        public static final int attrThreeHundredFiftyNine = 359;

        @AttrRes
        public static final int attrFourHundredEleven = 411;

        @AttrRes
        public static final int attrFourHundredSixtyThree = 463;

        @AttrRes
        public static final int attrFiveHundredFifteen = 515;

        @AttrRes
        public static final int attrFiveHundredSixtySeven = 567;

        @AttrRes
        public static final int attrSixHundredNineteen = 619;

        /**
         * The 100 column runs to 620.
         */
        @AttrRes
        public static final int attrOneHundred = 100;

        @AttrRes
        public static final int attrOneHundredFiftyTwo = 152;

        @AttrRes
        public static final int attrTwoHundredFour = 204;

        @AttrRes
        public static final int attrTwoHundredFiftySix = 256;

        @AttrRes
        public static final int attrThreeHundredEight = 308;

        @AttrRes
        public static final int attrThreeHundredSixty = 360;

        @AttrRes
        public static final int attrFourHundredTwelve = 412;

        @AttrRes
        public static final int attrFourHundredSixtyFour = 464;

        @AttrRes
        public static final int attrFiveHundredSixteen = 516;

        @AttrRes
        public static final int attrFiveHundredSixtyEight = 568;

        @AttrRes
        public static final int attrSixHundredTwenty = 620;

        /**
         * The 101 column ends at 621.
         */
        @AttrRes
        public static final int attrOneHundredOne = 101;

        @AttrRes
        public static final int attrOneHundredFiftyThree = 153;

        @AttrRes
        public static final int attrTwoHundredFive = 205;

        @AttrRes
        public static final int attrTwoHundredFiftySeven = 257;

        @AttrRes
        public static final int attrThreeHundredNine = 309;

        @AttrRes
        public static final int attrThreeHundredSixtyOne = 361;

        @AttrRes
        public static final int attrFourHundredThirteen = 413;

        @AttrRes
        public static final int attrFourHundredSixtyFive = 465;

        @AttrRes
        public static final int attrFiveHundredSeventeen = 517;

        @AttrRes
        public static final int attrFiveHundredSixtyNine = 569;

        @AttrRes
        public static final int attrSixHundredTwentyOne = 621;

        /**
         * The 102 column runs to 622.
         */
        @AttrRes
        public static final int attrOneHundredTwo = 102;

        @AttrRes
        public static final int attrOneHundredFiftyFour = 154;

        @AttrRes
        public static final int attrTwoHundredSix = 206;

        @AttrRes
        public static final int attrTwoHundredFiftyEight = 258;

        @AttrRes
        public static final int attrThreeHundredTen = 310;

        @AttrRes
        public static final int attrThreeHundredSixtyTwo = 362;

        @AttrRes
        public static final int attrFourHundredFourteen = 414;

        @AttrRes
        public static final int attrFourHundredSixtySix = 466;

        @AttrRes
        public static final int attrFiveHundredEighteen = 518;

        @AttrRes
        public static final int attrFiveHundredSeventy = 570;

        @AttrRes
        public static final int attrSixHundredTwentyTwo = 622;

        /**
         * The 103 column ends at 623.
         */
        @AttrRes
        public static final int attrOneHundredThree = 103;

        @AttrRes
        public static final int attrOneHundredFiftyFive = 155;

        @AttrRes
        public static final int attrTwoHundredSeven = 207;

        @AttrRes
        public static final int attrTwoHundredFiftyNine = 259;

        @AttrRes
        public static final int attrThreeHundredEleven = 311;

        @AttrRes
        public static final int attrThreeHundredSixtyThree = 363;

        @AttrRes
        public static final int attrFourHundredFifteen = 415;

        @AttrRes
        public static final int attrFourHundredSixtySeven = 467;

        @AttrRes
        public static final int attrFiveHundredNineteen = 519;

        @AttrRes
        public static final int attrFiveHundredSeventyOne = 571;

        @AttrRes
        public static final int attrSixHundredTwentyThree = 623;

        /**
         * The 104 column runs to 624.
         */
        @AttrRes
        public static final int attrOneHundredFour = 104;

        @AttrRes
        public static final int attrOneHundredFiftySix = 156;

        @AttrRes
        public static final int attrTwoHundredEight = 208;

        @AttrRes
        public static final int attrTwoHundredSixty = 260;

        @AttrRes
        public static final int attrThreeHundredTwelve = 312;

        @AttrRes
        public static final int attrThreeHundredSixtyFour = 364;

        @AttrRes
        public static final int attrFourHundredSixteen = 416;

        @AttrRes
        public static final int attrFourHundredSixtyEight = 468;

        @AttrRes
        public static final int attrFiveHundredTwenty = 520;

        @AttrRes
        public static final int attrFiveHundredSeventyTwo = 572;

        @AttrRes
        public static final int attrSixHundredTwentyFour = 624;

        /**
         * The 105 column ends at 625.
         */
        @AttrRes
        public static final int attrOneHundredFive = 105;

        @AttrRes
        public static final int attrOneHundredFiftySeven = 157;

        @AttrRes
        public static final int attrTwoHundredNine = 209;

        @AttrRes
        public static final int attrTwoHundredSixtyOne = 261;

        @AttrRes
        public static final int attrThreeHundredThirteen = 313;

        @AttrRes
        public static final int attrThreeHundredSixtyFive = 365;

        @AttrRes
        public static final int attrFourHundredSeventeen = 417;

        @AttrRes
        public static final int attrFourHundredSixtyNine = 469;

        @AttrRes
        public static final int attrFiveHundredTwentyOne = 521;

        @AttrRes
        public static final int attrFiveHundredSeventyThree = 573;

        @AttrRes
        public static final int attrSixHundredTwentyFive = 625;

        /**
         * The 106 column is the last one and ends at 626 = 106 + 520. Together with the numeric
         * block from 107 to 128, it completes the step-52 layout of the holder.
         */
        @AttrRes
        public static final int attrOneHundredSix = 106;

        @AttrRes
        public static final int attrOneHundredFiftyEight = 158;

        @AttrRes
        public static final int attrTwoHundredTen = 210;

        @AttrRes
        public static final int attrTwoHundredSixtyTwo = 262;

        @AttrRes
        public static final int attrThreeHundredFourteen = 314;

        @AttrRes
        public static final int attrThreeHundredSixtySix = 366;

        @AttrRes
        public static final int attrFourHundredEighteen = 418;

        @AttrRes
        public static final int attrFourHundredSeventy = 470;

        @AttrRes
        public static final int attrFiveHundredTwentyTwo = 522;

        @AttrRes
        public static final int attrFiveHundredSeventyFour = 574;

        @AttrRes
        public static final int attrSixHundredTwentySix = 626;
    }


    public static final class FlagIds {

        /**
         * Each field name spells its value in words. Lint treats these ints as animation
         * resources, so passing one where another resource kind is declared draws a warning, even
         * though the compiler accepts any int.
         */
        @AnimRes
        public static final int flagOne = 1;

        @AnimRes
        public static final int flagTwo = 2;

        @AnimRes
        public static final int flagThree = 3;

        @AnimRes
        public static final int flagFour = 4;

        @AnimRes
        public static final int flagFive = 5;

        @AnimRes
        public static final int flagSix = 6;

        @AnimRes
        public static final int flagSeven = 7;

        @AnimRes
        public static final int flagEight = 8;

        @AnimRes
        public static final int flagNine = 9;

        @AnimRes
        public static final int flagTen = 10;

        @AnimRes
        public static final int flagEleven = 11;

        @AnimRes
        public static final int flagTwelve = 12;

        @AnimRes
        public static final int flagThirteen = 13;

        @AnimRes
        public static final int flagFourteen = 14;

        @AnimRes
        public static final int flagFifteen = 15;

        @AnimRes
        public static final int flagSixteen = 16;

        @AnimRes
        public static final int flagSeventeen = 17;

        @AnimRes
        public static final int flagEighteen = 18;

        @AnimRes
        public static final int flagNineteen = 19;

        @AnimRes
        public static final int flagTwenty = 20;

        @AnimRes
        public static final int flagTwentyOne = 21;

        @AnimRes
        public static final int flagTwentyTwo = 22;

        @AnimRes
        public static final int flagTwentyThree = 23;

        @AnimRes
        public static final int flagTwentyFour = 24;

        @AnimRes
        public static final int flagTwentyFive = 25;

        @AnimRes
        public static final int flagTwentySix = 26;

        @AnimRes
        public static final int flagTwentySeven = 27;

        /**
         * flagTwentyEight, 28, is the highest animation value. A twenty-ninth flag would reuse 29,
         * which AttrIds already declares as attrTwentyNine.
         */
        @AnimRes
        public static final int flagTwentyEight = 28;
    }
}
