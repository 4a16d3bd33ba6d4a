package app.codes;

import androidx.annotation.AnimRes;
import androidx.annotation.AttrRes;

/**
 * Every field here is a static final int initialised with a literal, so it is a compile-time
 * constant. Java copies the value into each class that reads it, so changing a number only reaches
 * callers after they are recompiled.
 */
public final class ResourceIds {

    /**
     * Holds values 1 to 28, one per field, ascending with no gaps. Each field name spells out its
     * own value, so keep the name and the number in step when editing.
     */
    public static final class FlagIds {

        /**
         * The shown code does not read the annotation, so nothing here shows whether it constrains
         * the values.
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

        @AnimRes
        public static final int flagTwentyEight = 28;
    }

    /**
     * The shown values run from 29 to 658 and never reuse a FlagIds value, since flags stop at 28.
     * Declaration order is not numeric order, so do not rely on field order to find the next or
     * largest value. As in FlagIds, each name spells its value.
     */
    public static final class AttrIds {

        /**
         * These three sit one below the step-52 runs that follow and share their spacing: 544,
         * 596, 648 are 76 + 52×9, 76 + 52×10 and 76 + 52×11. The smaller members of that run, such
         * as 76 and 128, are not declared.
         */
        @AttrRes
        public static final int attrFiveHundredFortyFour = 544;

        @AttrRes
        public static final int attrFiveHundredNinetySix = 596;

        @AttrRes
        public static final int attrSixHundredFortyEight = 648;

        /**
         * From here the values come in runs of twelve that start one higher each time and step by
         * 52. For example, 77, 129, 181 and so on up to 649, which is 77 + 52×11.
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
         * The second run repeats the pattern from 78: 78 + 52×11 = 650.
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
         * This block is a plain consecutive range, 29 to 54, unlike the step-52 runs around it.
         * Values 55 to 76 are not used by any field shown.
         */
        @AttrRes
        public static final int attrTwentyNine = 29;

        @AttrRes
        public static final int attrThirty = 30;

        @AttrRes
        public static final int attrThirtyOne = 31;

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
         * The step-52 runs resume at 81, continuing the 77 to 80 runs declared before the
         * consecutive block.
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
         * The run from 86 is the last with twelve entries; it ends at 86 + 52×11 = 658, the
         * largest value in the class.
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
         * From 87 on, each run has eleven entries, stopping at base + 52×10. For example, 87 ends
         * at 607, and no 659 is declared.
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
         * Run from 88: 88 up to 608, eleven entries, the same shape as the one before it.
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
         * The last run starts at 106 and ends at 626. Runs based at 107 and above do not appear,
         * so values whose offset from 77 leaves a remainder of 30 or more when divided by 52 are
         * not used. The only exceptions are 544, 596 and 648 at the top of this class.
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
}
