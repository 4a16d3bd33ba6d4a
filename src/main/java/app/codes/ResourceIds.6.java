package app.codes;

import d.b.f_2;
import d.b.h_2;
import d.b.n_2;

/**
 * Generated resource id constants, grouped by resource type.
 */
public final class ResourceIds {

    /**
     * Values run without a gap from 665 to 828, which is 164 ids, and each name ends in its own
     * value, so view700 = 700. This block sits above every style id (659 to 664) and every attr id
     * (at most 647). No value in this file is used twice across the three groups. A new view id
     * must keep clear of those ranges, or two constants here would share one number.
     */
    public static final class ViewIds {
        @n_2
        public static final int view665 = 665;
        @n_2
        public static final int view666 = 666;
        @n_2
        public static final int view667 = 667;
        @n_2
        public static final int view668 = 668;
        @n_2
        public static final int view669 = 669;
        @n_2
        public static final int view670 = 670;
        @n_2
        public static final int view671 = 671;
        @n_2
        public static final int view672 = 672;
        @n_2
        public static final int view673 = 673;
        @n_2
        public static final int view674 = 674;
        @n_2
        public static final int view675 = 675;
        @n_2
        public static final int view676 = 676;
        @n_2
        public static final int view677 = 677;
        @n_2
        public static final int view678 = 678;
        @n_2
        public static final int view679 = 679;
        @n_2
        public static final int view680 = 680;
        @n_2
        public static final int view681 = 681;
        @n_2
        public static final int view682 = 682;
        @n_2
        public static final int view683 = 683;
        @n_2
        public static final int view684 = 684;
        @n_2
        public static final int view685 = 685;
        @n_2
        public static final int view686 = 686;
        @n_2
        public static final int view687 = 687;
        @n_2
        public static final int view688 = 688;
        @n_2
        public static final int view689 = 689;
        @n_2
        public static final int view690 = 690;
        @n_2
        public static final int view691 = 691;
        @n_2
        public static final int view692 = 692;
        @n_2
        public static final int view693 = 693;
        @n_2
        public static final int view694 = 694;
        @n_2
        public static final int view695 = 695;
        @n_2
        public static final int view696 = 696;
        @n_2
        public static final int view697 = 697;
        @n_2
        public static final int view698 = 698;
        @n_2
        public static final int view699 = 699;
        @n_2
        public static final int view700 = 700;
        @n_2
        public static final int view701 = 701;
        @n_2
        public static final int view702 = 702;
        @n_2
        public static final int view703 = 703;
        @n_2
        public static final int view704 = 704;
        @n_2
        public static final int view705 = 705;
        @n_2
        public static final int view706 = 706;
        @n_2
        public static final int view707 = 707;
        @n_2
        public static final int view708 = 708;
        @n_2
        public static final int view709 = 709;
        @n_2
        public static final int view710 = 710;
        @n_2
        public static final int view711 = 711;
        @n_2
        public static final int view712 = 712;
        @n_2
        public static final int view713 = 713;
        @n_2
        public static final int view714 = 714;
        @n_2
        public static final int view715 = 715;
        @n_2
        public static final int view716 = 716;
        @n_2
        public static final int view717 = 717;
        @n_2
        public static final int view718 = 718;
        @n_2
        public static final int view719 = 719;
        @n_2
        public static final int view720 = 720;
        @n_2
        public static final int view721 = 721;
        @n_2
        public static final int view722 = 722;
        @n_2
        public static final int view723 = 723;
        @n_2
        public static final int view724 = 724;
        @n_2
        public static final int view725 = 725;
        @n_2
        public static final int view726 = 726;
        @n_2
        public static final int view727 = 727;
        @n_2
        public static final int view728 = 728;
        @n_2
        public static final int view729 = 729;
        @n_2
        public static final int view730 = 730;
        @n_2
        public static final int view731 = 731;
        @n_2
        public static final int view732 = 732;
        @n_2
        public static final int view733 = 733;
        @n_2
        public static final int view734 = 734;
        @n_2
        public static final int view735 = 735;
        @n_2
        public static final int view736 = 736;
        @n_2
        public static final int view737 = 737;
        @n_2
        public static final int view738 = 738;
        @n_2
        public static final int view739 = 739;
        @n_2
        public static final int view740 = 740;
        @n_2
        public static final int view741 = 741;
        @n_2
        public static final int view742 = 742;
        @n_2
        public static final int view743 = 743;
        @n_2
        public static final int view744 = 744;
        @n_2
        public static final int view745 = 745;
        @n_2
        public static final int view746 = 746;
        @n_2
        public static final int view747 = 747;
        @n_2
        public static final int view748 = 748;
        @n_2
        public static final int view749 = 749;
        @n_2
        public static final int view750 = 750;
        @n_2
        public static final int view751 = 751;
        @n_2
        public static final int view752 = 752;
        @n_2
        public static final int view753 = 753;
        @n_2
        public static final int view754 = 754;
        @n_2
        public static final int view755 = 755;
        @n_2
        public static final int view756 = 756;
        @n_2
        public static final int view757 = 757;
        @n_2
        public static final int view758 = 758;
        @n_2
        public static final int view759 = 759;
        @n_2
        public static final int view760 = 760;
        @n_2
        public static final int view761 = 761;
        @n_2
        public static final int view762 = 762;
        @n_2
        public static final int view763 = 763;
        @n_2
        public static final int view764 = 764;
        @n_2
        public static final int view765 = 765;
        @n_2
        public static final int view766 = 766;
        @n_2
        public static final int view767 = 767;
        @n_2
        public static final int view768 = 768;
        @n_2
        public static final int view769 = 769;
        @n_2
        public static final int view770 = 770;
        @n_2
        public static final int view771 = 771;
        @n_2
        public static final int view772 = 772;
        @n_2
        public static final int view773 = 773;
        @n_2
        public static final int view774 = 774;
        @n_2
        public static final int view775 = 775;
        @n_2
        public static final int view776 = 776;
        @n_2
        public static final int view777 = 777;
        @n_2
        public static final int view778 = 778;
        @n_2
        public static final int view779 = 779;
        @n_2
        public static final int view780 = 780;
        @n_2
        public static final int view781 = 781;
        @n_2
        public static final int view782 = 782;
        @n_2
        public static final int view783 = 783;
        @n_2
        public static final int view784 = 784;
        @n_2
        public static final int view785 = 785;
        @n_2
        public static final int view786 = 786;
        @n_2
        public static final int view787 = 787;
        @n_2
        public static final int view788 = 788;
        @n_2
        public static final int view789 = 789;
        @n_2
        public static final int view790 = 790;
        @n_2
        public static final int view791 = 791;
        @n_2
        public static final int view792 = 792;
        @n_2
        public static final int view793 = 793;
        @n_2
        public static final int view794 = 794;
        @n_2
        public static final int view795 = 795;
        @n_2
        public static final int view796 = 796;
        @n_2
        public static final int view797 = 797;
        @n_2
        public static final int view798 = 798;
        @n_2
        public static final int view799 = 799;
        @n_2
        public static final int view800 = 800;
        @n_2
        public static final int view801 = 801;
        @n_2
        public static final int view802 = 802;
        @n_2
        public static final int view803 = 803;
        @n_2
        public static final int view804 = 804;
        @n_2
        public static final int view805 = 805;
        @n_2
        public static final int view806 = 806;
        @n_2
        public static final int view807 = 807;
        @n_2
        public static final int view808 = 808;
        @n_2
        public static final int view809 = 809;
        @n_2
        public static final int view810 = 810;
        @n_2
        public static final int view811 = 811;
        @n_2
        public static final int view812 = 812;
        @n_2
        public static final int view813 = 813;
        @n_2
        public static final int view814 = 814;
        @n_2
        public static final int view815 = 815;
        @n_2
        public static final int view816 = 816;
        @n_2
        public static final int view817 = 817;
        @n_2
        public static final int view818 = 818;
        @n_2
        public static final int view819 = 819;
        @n_2
        public static final int view820 = 820;
        @n_2
        public static final int view821 = 821;
        @n_2
        public static final int view822 = 822;
        @n_2
        public static final int view823 = 823;
        @n_2
        public static final int view824 = 824;
        @n_2
        public static final int view825 = 825;
        @n_2
        public static final int view826 = 826;
        @n_2
        public static final int view827 = 827;
        /**
         * Highest id in the file. The next unused value above every group is 829.
         */
        @n_2
        public static final int view828 = 828;
    }

    /**
     * Six ids, 659 to 664, ending just below view665. Together the style block and the view block
     * form one unbroken run from 659 to 828. Names follow Greek letter order in step with their
     * values (styleAlpha = 659 through styleZeta = 664). A name inserted between two of them
     * cannot keep that order without renumbering the rest.
     */
    public static final class StyleIds {
        /**
         * Lowest id of the style and view ranges combined. The values 648 to 658 between the last
         * attr and this one are unused.
         */
        @h_2
        public static final int styleAlpha = 659;
        @h_2
        public static final int styleBeta = 660;
        @h_2
        public static final int styleGamma = 661;
        @h_2
        public static final int styleDelta = 662;
        @h_2
        public static final int styleEpsilon = 663;
        /**
         * Highest style id. The next value, 665, is already view665, so a seventh style cannot
         * take 665 without clashing.
         */
        @h_2
        public static final int styleZeta = 664;
    }

    /**
     * Attr ids are not contiguous. attr32 stands alone, then runs start every 52 ids: 55, 107,
     * 159, 211, 263, 315, 367, 419, 471, 523, 575, 627. The first nine runs hold 22 ids each (55
     * to 76 is 22). The last three hold 21 (523 to 543, 575 to 595, 627 to 647). Values between
     * runs, such as 33 to 54 or 77 to 106, are not defined anywhere in this file. Code that walks
     * or indexes attr ids must not assume every value from 32 to 647 exists. The highest attr,
     * 647, is below styleAlpha (659), so 648 to 658 are unused by any group here.
     */
    public static final class AttrIds {
        /**
         * Only attr id below 55, and the only one outside the runs that start 52 apart. The values
         * 33 to 54 that follow are undefined.
         */
        @f_2
        public static final int attr32 = 32;
        /**
         * First id of the first run. Each later run starts 52 higher: 55 + 52 = 107, 107 + 52 =
         * 159.
         */
        @f_2
        public static final int attr55 = 55;
        @f_2
        public static final int attr56 = 56;
        @f_2
        public static final int attr57 = 57;
        @f_2
        public static final int attr58 = 58;
        @f_2
        public static final int attr59 = 59;
        @f_2
        public static final int attr60 = 60;
        @f_2
        public static final int attr61 = 61;
        @f_2
        public static final int attr62 = 62;
        @f_2
        public static final int attr63 = 63;
        @f_2
        public static final int attr64 = 64;
        @f_2
        public static final int attr65 = 65;
        @f_2
        public static final int attr66 = 66;
        @f_2
        public static final int attr67 = 67;
        @f_2
        public static final int attr68 = 68;
        @f_2
        public static final int attr69 = 69;
        @f_2
        public static final int attr70 = 70;
        @f_2
        public static final int attr71 = 71;
        @f_2
        public static final int attr72 = 72;
        @f_2
        public static final int attr73 = 73;
        @f_2
        public static final int attr74 = 74;
        @f_2
        public static final int attr75 = 75;
        @f_2
        public static final int attr76 = 76;
        /**
         * Second run. The 30 values 77 to 106 before it are undefined. The same 30-value gap
         * follows each of the first nine runs, for example 129 to 158.
         */
        @f_2
        public static final int attr107 = 107;
        @f_2
        public static final int attr108 = 108;
        @f_2
        public static final int attr109 = 109;
        @f_2
        public static final int attr110 = 110;
        @f_2
        public static final int attr111 = 111;
        @f_2
        public static final int attr112 = 112;
        @f_2
        public static final int attr113 = 113;
        @f_2
        public static final int attr114 = 114;
        @f_2
        public static final int attr115 = 115;
        @f_2
        public static final int attr116 = 116;
        @f_2
        public static final int attr117 = 117;
        @f_2
        public static final int attr118 = 118;
        @f_2
        public static final int attr119 = 119;
        @f_2
        public static final int attr120 = 120;
        @f_2
        public static final int attr121 = 121;
        @f_2
        public static final int attr122 = 122;
        @f_2
        public static final int attr123 = 123;
        @f_2
        public static final int attr124 = 124;
        @f_2
        public static final int attr125 = 125;
        @f_2
        public static final int attr126 = 126;
        @f_2
        public static final int attr127 = 127;
        @f_2
        public static final int attr128 = 128;
        /**
         * Third run, starting at 107 + 52 = 159 after the undefined values 129 to 158.
         */
        @f_2
        public static final int attr159 = 159;
        @f_2
        public static final int attr160 = 160;
        @f_2
        public static final int attr161 = 161;
        @f_2
        public static final int attr162 = 162;
        @f_2
        public static final int attr163 = 163;
        @f_2
        public static final int attr164 = 164;
        @f_2
        public static final int attr165 = 165;
        @f_2
        public static final int attr166 = 166;
        @f_2
        public static final int attr167 = 167;
        @f_2
        public static final int attr168 = 168;
        @f_2
        public static final int attr169 = 169;
        @f_2
        public static final int attr170 = 170;
        @f_2
        public static final int attr171 = 171;
        @f_2
        public static final int attr172 = 172;
        @f_2
        public static final int attr173 = 173;
        @f_2
        public static final int attr174 = 174;
        @f_2
        public static final int attr175 = 175;
        @f_2
        public static final int attr176 = 176;
        @f_2
        public static final int attr177 = 177;
        @f_2
        public static final int attr178 = 178;
        @f_2
        public static final int attr179 = 179;
        @f_2
        public static final int attr180 = 180;
        /**
         * Fourth run, starting at 159 + 52 = 211.
         */
        @f_2
        public static final int attr211 = 211;
        @f_2
        public static final int attr212 = 212;
        @f_2
        public static final int attr213 = 213;
        @f_2
        public static final int attr214 = 214;
        @f_2
        public static final int attr215 = 215;
        @f_2
        public static final int attr216 = 216;
        @f_2
        public static final int attr217 = 217;
        @f_2
        public static final int attr218 = 218;
        @f_2
        public static final int attr219 = 219;
        @f_2
        public static final int attr220 = 220;
        @f_2
        public static final int attr221 = 221;
        @f_2
        public static final int attr222 = 222;
        @f_2
        public static final int attr223 = 223;
        @f_2
        public static final int attr224 = 224;
        @f_2
        public static final int attr225 = 225;
        @f_2
        public static final int attr226 = 226;
        @f_2
        public static final int attr227 = 227;
        @f_2
        public static final int attr228 = 228;
        @f_2
        public static final int attr229 = 229;
        @f_2
        public static final int attr230 = 230;
        @f_2
        public static final int attr231 = 231;
        @f_2
        public static final int attr232 = 232;
        /**
         * Fifth run, starting at 211 + 52 = 263.
         */
        @f_2
        public static final int attr263 = 263;
        @f_2
        public static final int attr264 = 264;
        @f_2
        public static final int attr265 = 265;
        @f_2
        public static final int attr266 = 266;
        @f_2
        public static final int attr267 = 267;
        @f_2
        public static final int attr268 = 268;
        @f_2
        public static final int attr269 = 269;
        @f_2
        public static final int attr270 = 270;
        @f_2
        public static final int attr271 = 271;
        @f_2
        public static final int attr272 = 272;
        @f_2
        public static final int attr273 = 273;
        @f_2
        public static final int attr274 = 274;
        @f_2
        public static final int attr275 = 275;
        @f_2
        public static final int attr276 = 276;
        @f_2
        public static final int attr277 = 277;
        @f_2
        public static final int attr278 = 278;
        @f_2
        public static final int attr279 = 279;
        @f_2
        public static final int attr280 = 280;
        @f_2
        public static final int attr281 = 281;
        @f_2
        public static final int attr282 = 282;
        @f_2
        public static final int attr283 = 283;
        @f_2
        public static final int attr284 = 284;
        /**
         * Sixth run, starting at 263 + 52 = 315.
         */
        @f_2
        public static final int attr315 = 315;
        @f_2
        public static final int attr316 = 316;
        @f_2
        public static final int attr317 = 317;
        @f_2
        public static final int attr318 = 318;
        @f_2
        public static final int attr319 = 319;
        @f_2
        public static final int attr320 = 320;
        @f_2
        public static final int attr321 = 321;
        @f_2
        public static final int attr322 = 322;
        @f_2
        public static final int attr323 = 323;
        @f_2
        public static final int attr324 = 324;
        @f_2
        public static final int attr325 = 325;
        @f_2
        public static final int attr326 = 326;
        @f_2
        public static final int attr327 = 327;
        @f_2
        public static final int attr328 = 328;
        @f_2
        public static final int attr329 = 329;
        @f_2
        public static final int attr330 = 330;
        @f_2
        public static final int attr331 = 331;
        @f_2
        public static final int attr332 = 332;
        @f_2
        public static final int attr333 = 333;
        @f_2
        public static final int attr334 = 334;
        @f_2
        public static final int attr335 = 335;
        @f_2
        public static final int attr336 = 336;
        /**
         * Seventh run, starting at 315 + 52 = 367.
         */
        @f_2
        public static final int attr367 = 367;
        @f_2
        public static final int attr368 = 368;
        @f_2
        public static final int attr369 = 369;
        @f_2
        public static final int attr370 = 370;
        @f_2
        public static final int attr371 = 371;
        @f_2
        public static final int attr372 = 372;
        @f_2
        public static final int attr373 = 373;
        @f_2
        public static final int attr374 = 374;
        @f_2
        public static final int attr375 = 375;
        @f_2
        public static final int attr376 = 376;
        @f_2
        public static final int attr377 = 377;
        @f_2
        public static final int attr378 = 378;
        @f_2
        public static final int attr379 = 379;
        @f_2
        public static final int attr380 = 380;
        @f_2
        public static final int attr381 = 381;
        @f_2
        public static final int attr382 = 382;
        @f_2
        public static final int attr383 = 383;
        @f_2
        public static final int attr384 = 384;
        @f_2
        public static final int attr385 = 385;
        @f_2
        public static final int attr386 = 386;
        @f_2
        public static final int attr387 = 387;
        @f_2
        public static final int attr388 = 388;
        /**
         * Eighth run, starting at 367 + 52 = 419.
         */
        @f_2
        public static final int attr419 = 419;
        @f_2
        public static final int attr420 = 420;
        @f_2
        public static final int attr421 = 421;
        @f_2
        public static final int attr422 = 422;
        @f_2
        public static final int attr423 = 423;
        @f_2
        public static final int attr424 = 424;
        @f_2
        public static final int attr425 = 425;
        @f_2
        public static final int attr426 = 426;
        @f_2
        public static final int attr427 = 427;
        @f_2
        public static final int attr428 = 428;
        @f_2
        public static final int attr429 = 429;
        @f_2
        public static final int attr430 = 430;
        @f_2
        public static final int attr431 = 431;
        @f_2
        public static final int attr432 = 432;
        @f_2
        public static final int attr433 = 433;
        @f_2
        public static final int attr434 = 434;
        @f_2
        public static final int attr435 = 435;
        @f_2
        public static final int attr436 = 436;
        @f_2
        public static final int attr437 = 437;
        @f_2
        public static final int attr438 = 438;
        @f_2
        public static final int attr439 = 439;
        @f_2
        public static final int attr440 = 440;
        /**
         * Ninth and last run of 22 ids, ending at 492.
         */
        @f_2
        public static final int attr471 = 471;
        @f_2
        public static final int attr472 = 472;
        @f_2
        public static final int attr473 = 473;
        @f_2
        public static final int attr474 = 474;
        @f_2
        public static final int attr475 = 475;
        @f_2
        public static final int attr476 = 476;
        @f_2
        public static final int attr477 = 477;
        @f_2
        public static final int attr478 = 478;
        @f_2
        public static final int attr479 = 479;
        @f_2
        public static final int attr480 = 480;
        @f_2
        public static final int attr481 = 481;
        @f_2
        public static final int attr482 = 482;
        @f_2
        public static final int attr483 = 483;
        @f_2
        public static final int attr484 = 484;
        @f_2
        public static final int attr485 = 485;
        @f_2
        public static final int attr486 = 486;
        @f_2
        public static final int attr487 = 487;
        @f_2
        public static final int attr488 = 488;
        @f_2
        public static final int attr489 = 489;
        @f_2
        public static final int attr490 = 490;
        @f_2
        public static final int attr491 = 491;
        @f_2
        public static final int attr492 = 492;
        /**
         * From here runs hold 21 ids instead of 22: this one ends at 543, not 544. The gap that
         * follows grows to 31 values (544 to 574), which keeps the next start at 523 + 52 = 575.
         */
        @f_2
        public static final int attr523 = 523;
        @f_2
        public static final int attr524 = 524;
        @f_2
        public static final int attr525 = 525;
        @f_2
        public static final int attr526 = 526;
        @f_2
        public static final int attr527 = 527;
        @f_2
        public static final int attr528 = 528;
        @f_2
        public static final int attr529 = 529;
        @f_2
        public static final int attr530 = 530;
        @f_2
        public static final int attr531 = 531;
        @f_2
        public static final int attr532 = 532;
        @f_2
        public static final int attr533 = 533;
        @f_2
        public static final int attr534 = 534;
        @f_2
        public static final int attr535 = 535;
        @f_2
        public static final int attr536 = 536;
        @f_2
        public static final int attr537 = 537;
        @f_2
        public static final int attr538 = 538;
        @f_2
        public static final int attr539 = 539;
        @f_2
        public static final int attr540 = 540;
        @f_2
        public static final int attr541 = 541;
        @f_2
        public static final int attr542 = 542;
        @f_2
        public static final int attr543 = 543;
        /**
         * Eleventh run, 575 to 595, also 21 ids, followed by the 31 undefined values 596 to 626.
         */
        @f_2
        public static final int attr575 = 575;
        @f_2
        public static final int attr576 = 576;
        @f_2
        public static final int attr577 = 577;
        @f_2
        public static final int attr578 = 578;
        @f_2
        public static final int attr579 = 579;
        @f_2
        public static final int attr580 = 580;
        @f_2
        public static final int attr581 = 581;
        @f_2
        public static final int attr582 = 582;
        @f_2
        public static final int attr583 = 583;
        @f_2
        public static final int attr584 = 584;
        @f_2
        public static final int attr585 = 585;
        @f_2
        public static final int attr586 = 586;
        @f_2
        public static final int attr587 = 587;
        @f_2
        public static final int attr588 = 588;
        @f_2
        public static final int attr589 = 589;
        @f_2
        public static final int attr590 = 590;
        @f_2
        public static final int attr591 = 591;
        @f_2
        public static final int attr592 = 592;
        @f_2
        public static final int attr593 = 593;
        @f_2
        public static final int attr594 = 594;
        @f_2
        public static final int attr595 = 595;
        /**
         * Last run, 627 to 647 (21 ids). Its end, 647, is the highest attr id and stays below
         * styleAlpha (659).
         */
        @f_2
        public static final int attr627 = 627;
        @f_2
        public static final int attr628 = 628;
        @f_2
        public static final int attr629 = 629;
        @f_2
        public static final int attr630 = 630;
        @f_2
        public static final int attr631 = 631;
        @f_2
        public static final int attr632 = 632;
        @f_2
        public static final int attr633 = 633;
        @f_2
        public static final int attr634 = 634;
        @f_2
        public static final int attr635 = 635;
        @f_2
        public static final int attr636 = 636;
        @f_2
        public static final int attr637 = 637;
        @f_2
        public static final int attr638 = 638;
        @f_2
        public static final int attr639 = 639;
        @f_2
        public static final int attr640 = 640;
        @f_2
        public static final int attr641 = 641;
        @f_2
        public static final int attr642 = 642;
        @f_2
        public static final int attr643 = 643;
        @f_2
        public static final int attr644 = 644;
        @f_2
        public static final int attr645 = 645;
        @f_2
        public static final int attr646 = 646;
        /**
         * Highest attr id. Anything added after it must stay below 659 to avoid the style range.
         */
        @f_2
        public static final int attr647 = 647;
    }
}
