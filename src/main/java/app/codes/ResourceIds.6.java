package app.codes;

import androidx.annotation.AttrRes;
import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;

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
         * Highest id in the file. The next unused value above every group is 829.
         */
        @ColorRes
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
         * Highest style id. The next value, 665, is already view665, so a seventh style cannot
         * take 665 without clashing.
         */
        @BoolRes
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
        @AttrRes
        public static final int attr32 = 32;
        /**
         * First id of the first run. Each later run starts 52 higher: 55 + 52 = 107, 107 + 52 =
         * 159.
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
         * Second run. The 30 values 77 to 106 before it are undefined. The same 30-value gap
         * follows each of the first nine runs, for example 129 to 158.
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
         * Third run, starting at 107 + 52 = 159 after the undefined values 129 to 158.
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
         * Fourth run, starting at 159 + 52 = 211.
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
         * Fifth run, starting at 211 + 52 = 263.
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
         * Sixth run, starting at 263 + 52 = 315.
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
         * Seventh run, starting at 315 + 52 = 367.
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
         * Eighth run, starting at 367 + 52 = 419.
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
         * Ninth and last run of 22 ids, ending at 492.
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
         * From here runs hold 21 ids instead of 22: this one ends at 543, not 544. The gap that
         * follows grows to 31 values (544 to 574), which keeps the next start at 523 + 52 = 575.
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
         * Eleventh run, 575 to 595, also 21 ids, followed by the 31 undefined values 596 to 626.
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
         * Last run, 627 to 647 (21 ids). Its end, 647, is the highest attr id and stays below
         * styleAlpha (659).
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
        /**
         * Highest attr id. Anything added after it must stay below 659 to avoid the style range.
         */
        @AttrRes
        public static final int attr647 = 647;
    }
}
