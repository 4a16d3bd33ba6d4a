package app.codes;

import d.b.a_2;
import d.b.f_2;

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
        @a_2
        public static final int flagOne = 1;

        @a_2
        public static final int flagTwo = 2;

        @a_2
        public static final int flagThree = 3;

        @a_2
        public static final int flagFour = 4;

        @a_2
        public static final int flagFive = 5;

        @a_2
        public static final int flagSix = 6;

        @a_2
        public static final int flagSeven = 7;

        @a_2
        public static final int flagEight = 8;

        @a_2
        public static final int flagNine = 9;

        @a_2
        public static final int flagTen = 10;

        @a_2
        public static final int flagEleven = 11;

        @a_2
        public static final int flagTwelve = 12;

        @a_2
        public static final int flagThirteen = 13;

        @a_2
        public static final int flagFourteen = 14;

        @a_2
        public static final int flagFifteen = 15;

        @a_2
        public static final int flagSixteen = 16;

        @a_2
        public static final int flagSeventeen = 17;

        @a_2
        public static final int flagEighteen = 18;

        @a_2
        public static final int flagNineteen = 19;

        @a_2
        public static final int flagTwenty = 20;

        @a_2
        public static final int flagTwentyOne = 21;

        @a_2
        public static final int flagTwentyTwo = 22;

        @a_2
        public static final int flagTwentyThree = 23;

        @a_2
        public static final int flagTwentyFour = 24;

        @a_2
        public static final int flagTwentyFive = 25;

        @a_2
        public static final int flagTwentySix = 26;

        @a_2
        public static final int flagTwentySeven = 27;

        @a_2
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
        @f_2
        public static final int attrFiveHundredFortyFour = 544;

        @f_2
        public static final int attrFiveHundredNinetySix = 596;

        @f_2
        public static final int attrSixHundredFortyEight = 648;

        /**
         * From here the values come in runs of twelve that start one higher each time and step by
         * 52. For example, 77, 129, 181 and so on up to 649, which is 77 + 52×11.
         */
        @f_2
        public static final int attrSeventySeven = 77;

        @f_2
        public static final int attrOneHundredTwentyNine = 129;

        @f_2
        public static final int attrOneHundredEightyOne = 181;

        @f_2
        public static final int attrTwoHundredThirtyThree = 233;

        @f_2
        public static final int attrTwoHundredEightyFive = 285;

        @f_2
        public static final int attrThreeHundredThirtySeven = 337;

        @f_2
        public static final int attrThreeHundredEightyNine = 389;

        @f_2
        public static final int attrFourHundredFortyOne = 441;

        @f_2
        public static final int attrFourHundredNinetyThree = 493;

        @f_2
        public static final int attrFiveHundredFortyFive = 545;

        @f_2
        public static final int attrFiveHundredNinetySeven = 597;

        @f_2
        public static final int attrSixHundredFortyNine = 649;

        /**
         * The second run repeats the pattern from 78: 78 + 52×11 = 650.
         */
        @f_2
        public static final int attrSeventyEight = 78;

        @f_2
        public static final int attrOneHundredThirty = 130;

        @f_2
        public static final int attrOneHundredEightyTwo = 182;

        @f_2
        public static final int attrTwoHundredThirtyFour = 234;

        @f_2
        public static final int attrTwoHundredEightySix = 286;

        @f_2
        public static final int attrThreeHundredThirtyEight = 338;

        @f_2
        public static final int attrThreeHundredNinety = 390;

        @f_2
        public static final int attrFourHundredFortyTwo = 442;

        @f_2
        public static final int attrFourHundredNinetyFour = 494;

        @f_2
        public static final int attrFiveHundredFortySix = 546;

        @f_2
        public static final int attrFiveHundredNinetyEight = 598;

        @f_2
        public static final int attrSixHundredFifty = 650;

        @f_2
        public static final int attrSeventyNine = 79;

        @f_2
        public static final int attrOneHundredThirtyOne = 131;

        @f_2
        public static final int attrOneHundredEightyThree = 183;

        @f_2
        public static final int attrTwoHundredThirtyFive = 235;

        @f_2
        public static final int attrTwoHundredEightySeven = 287;

        @f_2
        public static final int attrThreeHundredThirtyNine = 339;

        @f_2
        public static final int attrThreeHundredNinetyOne = 391;

        @f_2
        public static final int attrFourHundredFortyThree = 443;

        @f_2
        public static final int attrFourHundredNinetyFive = 495;

        @f_2
        public static final int attrFiveHundredFortySeven = 547;

        @f_2
        public static final int attrFiveHundredNinetyNine = 599;

        @f_2
        public static final int attrSixHundredFiftyOne = 651;

        @f_2
        public static final int attrEighty = 80;

        @f_2
        public static final int attrOneHundredThirtyTwo = 132;

        @f_2
        public static final int attrOneHundredEightyFour = 184;

        @f_2
        public static final int attrTwoHundredThirtySix = 236;

        @f_2
        public static final int attrTwoHundredEightyEight = 288;

        @f_2
        public static final int attrThreeHundredForty = 340;

        @f_2
        public static final int attrThreeHundredNinetyTwo = 392;

        @f_2
        public static final int attrFourHundredFortyFour = 444;

        @f_2
        public static final int attrFourHundredNinetySix = 496;

        @f_2
        public static final int attrFiveHundredFortyEight = 548;

        @f_2
        public static final int attrSixHundred = 600;

        @f_2
        public static final int attrSixHundredFiftyTwo = 652;

        /**
         * This block is a plain consecutive range, 29 to 54, unlike the step-52 runs around it.
         * Values 55 to 76 are not used by any field shown.
         */
        @f_2
        public static final int attrTwentyNine = 29;

        @f_2
        public static final int attrThirty = 30;

        @f_2
        public static final int attrThirtyOne = 31;

        @f_2
        public static final int attrThirtyTwo = 32;

        @f_2
        public static final int attrThirtyThree = 33;

        @f_2
        public static final int attrThirtyFour = 34;

        @f_2
        public static final int attrThirtyFive = 35;

        @f_2
        public static final int attrThirtySix = 36;

        @f_2
        public static final int attrThirtySeven = 37;

        @f_2
        public static final int attrThirtyEight = 38;

        @f_2
        public static final int attrThirtyNine = 39;

        @f_2
        public static final int attrForty = 40;

        @f_2
        public static final int attrFortyOne = 41;

        @f_2
        public static final int attrFortyTwo = 42;

        @f_2
        public static final int attrFortyThree = 43;

        @f_2
        public static final int attrFortyFour = 44;

        @f_2
        public static final int attrFortyFive = 45;

        @f_2
        public static final int attrFortySix = 46;

        @f_2
        public static final int attrFortySeven = 47;

        @f_2
        public static final int attrFortyEight = 48;

        @f_2
        public static final int attrFortyNine = 49;

        @f_2
        public static final int attrFifty = 50;

        @f_2
        public static final int attrFiftyOne = 51;

        @f_2
        public static final int attrFiftyTwo = 52;

        @f_2
        public static final int attrFiftyThree = 53;

        @f_2
        public static final int attrFiftyFour = 54;

        /**
         * The step-52 runs resume at 81, continuing the 77 to 80 runs declared before the
         * consecutive block.
         */
        @f_2
        public static final int attrEightyOne = 81;

        @f_2
        public static final int attrOneHundredThirtyThree = 133;

        @f_2
        public static final int attrOneHundredEightyFive = 185;

        @f_2
        public static final int attrTwoHundredThirtySeven = 237;

        @f_2
        public static final int attrTwoHundredEightyNine = 289;

        @f_2
        public static final int attrThreeHundredFortyOne = 341;

        @f_2
        public static final int attrThreeHundredNinetyThree = 393;

        @f_2
        public static final int attrFourHundredFortyFive = 445;

        @f_2
        public static final int attrFourHundredNinetySeven = 497;

        @f_2
        public static final int attrFiveHundredFortyNine = 549;

        @f_2
        public static final int attrSixHundredOne = 601;

        @f_2
        public static final int attrSixHundredFiftyThree = 653;

        @f_2
        public static final int attrEightyTwo = 82;

        @f_2
        public static final int attrOneHundredThirtyFour = 134;

        @f_2
        public static final int attrOneHundredEightySix = 186;

        @f_2
        public static final int attrTwoHundredThirtyEight = 238;

        @f_2
        public static final int attrTwoHundredNinety = 290;

        @f_2
        public static final int attrThreeHundredFortyTwo = 342;

        @f_2
        public static final int attrThreeHundredNinetyFour = 394;

        @f_2
        public static final int attrFourHundredFortySix = 446;

        @f_2
        public static final int attrFourHundredNinetyEight = 498;

        @f_2
        public static final int attrFiveHundredFifty = 550;

        @f_2
        public static final int attrSixHundredTwo = 602;

        @f_2
        public static final int attrSixHundredFiftyFour = 654;

        @f_2
        public static final int attrEightyThree = 83;

        @f_2
        public static final int attrOneHundredThirtyFive = 135;

        @f_2
        public static final int attrOneHundredEightySeven = 187;

        @f_2
        public static final int attrTwoHundredThirtyNine = 239;

        @f_2
        public static final int attrTwoHundredNinetyOne = 291;

        @f_2
        public static final int attrThreeHundredFortyThree = 343;

        @f_2
        public static final int attrThreeHundredNinetyFive = 395;

        @f_2
        public static final int attrFourHundredFortySeven = 447;

        @f_2
        public static final int attrFourHundredNinetyNine = 499;

        @f_2
        public static final int attrFiveHundredFiftyOne = 551;

        @f_2
        public static final int attrSixHundredThree = 603;

        @f_2
        public static final int attrSixHundredFiftyFive = 655;

        @f_2
        public static final int attrEightyFour = 84;

        @f_2
        public static final int attrOneHundredThirtySix = 136;

        @f_2
        public static final int attrOneHundredEightyEight = 188;

        @f_2
        public static final int attrTwoHundredForty = 240;

        @f_2
        public static final int attrTwoHundredNinetyTwo = 292;

        @f_2
        public static final int attrThreeHundredFortyFour = 344;

        @f_2
        public static final int attrThreeHundredNinetySix = 396;

        @f_2
        public static final int attrFourHundredFortyEight = 448;

        @f_2
        public static final int attrFiveHundred = 500;

        @f_2
        public static final int attrFiveHundredFiftyTwo = 552;

        @f_2
        public static final int attrSixHundredFour = 604;

        @f_2
        public static final int attrSixHundredFiftySix = 656;

        @f_2
        public static final int attrEightyFive = 85;

        @f_2
        public static final int attrOneHundredThirtySeven = 137;

        @f_2
        public static final int attrOneHundredEightyNine = 189;

        @f_2
        public static final int attrTwoHundredFortyOne = 241;

        @f_2
        public static final int attrTwoHundredNinetyThree = 293;

        @f_2
        public static final int attrThreeHundredFortyFive = 345;

        @f_2
        public static final int attrThreeHundredNinetySeven = 397;

        @f_2
        public static final int attrFourHundredFortyNine = 449;

        @f_2
        public static final int attrFiveHundredOne = 501;

        @f_2
        public static final int attrFiveHundredFiftyThree = 553;

        @f_2
        public static final int attrSixHundredFive = 605;

        @f_2
        public static final int attrSixHundredFiftySeven = 657;

        /**
         * The run from 86 is the last with twelve entries; it ends at 86 + 52×11 = 658, the
         * largest value in the class.
         */
        @f_2
        public static final int attrEightySix = 86;

        @f_2
        public static final int attrOneHundredThirtyEight = 138;

        @f_2
        public static final int attrOneHundredNinety = 190;

        @f_2
        public static final int attrTwoHundredFortyTwo = 242;

        @f_2
        public static final int attrTwoHundredNinetyFour = 294;

        @f_2
        public static final int attrThreeHundredFortySix = 346;

        @f_2
        public static final int attrThreeHundredNinetyEight = 398;

        @f_2
        public static final int attrFourHundredFifty = 450;

        @f_2
        public static final int attrFiveHundredTwo = 502;

        @f_2
        public static final int attrFiveHundredFiftyFour = 554;

        @f_2
        public static final int attrSixHundredSix = 606;

        @f_2
        public static final int attrSixHundredFiftyEight = 658;

        /**
         * From 87 on, each run has eleven entries, stopping at base + 52×10. For example, 87 ends
         * at 607, and no 659 is declared.
         */
        @f_2
        public static final int attrEightySeven = 87;

        @f_2
        public static final int attrOneHundredThirtyNine = 139;

        @f_2
        public static final int attrOneHundredNinetyOne = 191;

        @f_2
        public static final int attrTwoHundredFortyThree = 243;

        @f_2
        public static final int attrTwoHundredNinetyFive = 295;

        @f_2
        public static final int attrThreeHundredFortySeven = 347;

        @f_2
        public static final int attrThreeHundredNinetyNine = 399;

        @f_2
        public static final int attrFourHundredFiftyOne = 451;

        @f_2
        public static final int attrFiveHundredThree = 503;

        @f_2
        public static final int attrFiveHundredFiftyFive = 555;

        @f_2
        public static final int attrSixHundredSeven = 607;

        /**
         * Run from 88: 88 up to 608, eleven entries, the same shape as the one before it.
         */
        @f_2
        public static final int attrEightyEight = 88;

        @f_2
        public static final int attrOneHundredForty = 140;

        @f_2
        public static final int attrOneHundredNinetyTwo = 192;

        @f_2
        public static final int attrTwoHundredFortyFour = 244;

        @f_2
        public static final int attrTwoHundredNinetySix = 296;

        @f_2
        public static final int attrThreeHundredFortyEight = 348;

        @f_2
        public static final int attrFourHundred = 400;

        @f_2
        public static final int attrFourHundredFiftyTwo = 452;

        @f_2
        public static final int attrFiveHundredFour = 504;

        @f_2
        public static final int attrFiveHundredFiftySix = 556;

        @f_2
        public static final int attrSixHundredEight = 608;

        @f_2
        public static final int attrEightyNine = 89;

        @f_2
        public static final int attrOneHundredFortyOne = 141;

        @f_2
        public static final int attrOneHundredNinetyThree = 193;

        @f_2
        public static final int attrTwoHundredFortyFive = 245;

        @f_2
        public static final int attrTwoHundredNinetySeven = 297;

        @f_2
        public static final int attrThreeHundredFortyNine = 349;

        @f_2
        public static final int attrFourHundredOne = 401;

        @f_2
        public static final int attrFourHundredFiftyThree = 453;

        @f_2
        public static final int attrFiveHundredFive = 505;

        @f_2
        public static final int attrFiveHundredFiftySeven = 557;

        @f_2
        public static final int attrSixHundredNine = 609;

        @f_2
        public static final int attrNinety = 90;

        @f_2
        public static final int attrOneHundredFortyTwo = 142;

        @f_2
        public static final int attrOneHundredNinetyFour = 194;

        @f_2
        public static final int attrTwoHundredFortySix = 246;

        @f_2
        public static final int attrTwoHundredNinetyEight = 298;

        @f_2
        public static final int attrThreeHundredFifty = 350;

        @f_2
        public static final int attrFourHundredTwo = 402;

        @f_2
        public static final int attrFourHundredFiftyFour = 454;

        @f_2
        public static final int attrFiveHundredSix = 506;

        @f_2
        public static final int attrFiveHundredFiftyEight = 558;

        @f_2
        public static final int attrSixHundredTen = 610;

        @f_2
        public static final int attrNinetyOne = 91;

        @f_2
        public static final int attrOneHundredFortyThree = 143;

        @f_2
        public static final int attrOneHundredNinetyFive = 195;

        @f_2
        public static final int attrTwoHundredFortySeven = 247;

        @f_2
        public static final int attrTwoHundredNinetyNine = 299;

        @f_2
        public static final int attrThreeHundredFiftyOne = 351;

        @f_2
        public static final int attrFourHundredThree = 403;

        @f_2
        public static final int attrFourHundredFiftyFive = 455;

        @f_2
        public static final int attrFiveHundredSeven = 507;

        @f_2
        public static final int attrFiveHundredFiftyNine = 559;

        @f_2
        public static final int attrSixHundredEleven = 611;

        @f_2
        public static final int attrNinetyTwo = 92;

        @f_2
        public static final int attrOneHundredFortyFour = 144;

        @f_2
        public static final int attrOneHundredNinetySix = 196;

        @f_2
        public static final int attrTwoHundredFortyEight = 248;

        @f_2
        public static final int attrThreeHundred = 300;

        @f_2
        public static final int attrThreeHundredFiftyTwo = 352;

        @f_2
        public static final int attrFourHundredFour = 404;

        @f_2
        public static final int attrFourHundredFiftySix = 456;

        @f_2
        public static final int attrFiveHundredEight = 508;

        @f_2
        public static final int attrFiveHundredSixty = 560;

        @f_2
        public static final int attrSixHundredTwelve = 612;

        @f_2
        public static final int attrNinetyThree = 93;

        @f_2
        public static final int attrOneHundredFortyFive = 145;

        @f_2
        public static final int attrOneHundredNinetySeven = 197;

        @f_2
        public static final int attrTwoHundredFortyNine = 249;

        @f_2
        public static final int attrThreeHundredOne = 301;

        @f_2
        public static final int attrThreeHundredFiftyThree = 353;

        @f_2
        public static final int attrFourHundredFive = 405;

        @f_2
        public static final int attrFourHundredFiftySeven = 457;

        @f_2
        public static final int attrFiveHundredNine = 509;

        @f_2
        public static final int attrFiveHundredSixtyOne = 561;

        @f_2
        public static final int attrSixHundredThirteen = 613;

        @f_2
        public static final int attrNinetyFour = 94;

        @f_2
        public static final int attrOneHundredFortySix = 146;

        @f_2
        public static final int attrOneHundredNinetyEight = 198;

        @f_2
        public static final int attrTwoHundredFifty = 250;

        @f_2
        public static final int attrThreeHundredTwo = 302;

        @f_2
        public static final int attrThreeHundredFiftyFour = 354;

        @f_2
        public static final int attrFourHundredSix = 406;

        @f_2
        public static final int attrFourHundredFiftyEight = 458;

        @f_2
        public static final int attrFiveHundredTen = 510;

        @f_2
        public static final int attrFiveHundredSixtyTwo = 562;

        @f_2
        public static final int attrSixHundredFourteen = 614;

        @f_2
        public static final int attrNinetyFive = 95;

        @f_2
        public static final int attrOneHundredFortySeven = 147;

        @f_2
        public static final int attrOneHundredNinetyNine = 199;

        @f_2
        public static final int attrTwoHundredFiftyOne = 251;

        @f_2
        public static final int attrThreeHundredThree = 303;

        @f_2
        public static final int attrThreeHundredFiftyFive = 355;

        @f_2
        public static final int attrFourHundredSeven = 407;

        @f_2
        public static final int attrFourHundredFiftyNine = 459;

        @f_2
        public static final int attrFiveHundredEleven = 511;

        @f_2
        public static final int attrFiveHundredSixtyThree = 563;

        @f_2
        public static final int attrSixHundredFifteen = 615;

        @f_2
        public static final int attrNinetySix = 96;

        @f_2
        public static final int attrOneHundredFortyEight = 148;

        @f_2
        public static final int attrTwoHundred = 200;

        @f_2
        public static final int attrTwoHundredFiftyTwo = 252;

        @f_2
        public static final int attrThreeHundredFour = 304;

        @f_2
        public static final int attrThreeHundredFiftySix = 356;

        @f_2
        public static final int attrFourHundredEight = 408;

        @f_2
        public static final int attrFourHundredSixty = 460;

        @f_2
        public static final int attrFiveHundredTwelve = 512;

        @f_2
        public static final int attrFiveHundredSixtyFour = 564;

        @f_2
        public static final int attrSixHundredSixteen = 616;

        @f_2
        public static final int attrNinetySeven = 97;

        @f_2
        public static final int attrOneHundredFortyNine = 149;

        @f_2
        public static final int attrTwoHundredOne = 201;

        @f_2
        public static final int attrTwoHundredFiftyThree = 253;

        @f_2
        public static final int attrThreeHundredFive = 305;

        @f_2
        public static final int attrThreeHundredFiftySeven = 357;

        @f_2
        public static final int attrFourHundredNine = 409;

        @f_2
        public static final int attrFourHundredSixtyOne = 461;

        @f_2
        public static final int attrFiveHundredThirteen = 513;

        @f_2
        public static final int attrFiveHundredSixtyFive = 565;

        @f_2
        public static final int attrSixHundredSeventeen = 617;

        @f_2
        public static final int attrNinetyEight = 98;

        @f_2
        public static final int attrOneHundredFifty = 150;

        @f_2
        public static final int attrTwoHundredTwo = 202;

        @f_2
        public static final int attrTwoHundredFiftyFour = 254;

        @f_2
        public static final int attrThreeHundredSix = 306;

        @f_2
        public static final int attrThreeHundredFiftyEight = 358;

        @f_2
        public static final int attrFourHundredTen = 410;

        @f_2
        public static final int attrFourHundredSixtyTwo = 462;

        @f_2
        public static final int attrFiveHundredFourteen = 514;

        @f_2
        public static final int attrFiveHundredSixtySix = 566;

        @f_2
        public static final int attrSixHundredEighteen = 618;

        @f_2
        public static final int attrNinetyNine = 99;

        @f_2
        public static final int attrOneHundredFiftyOne = 151;

        @f_2
        public static final int attrTwoHundredThree = 203;

        @f_2
        public static final int attrTwoHundredFiftyFive = 255;

        @f_2
        public static final int attrThreeHundredSeven = 307;

        @f_2
        public static final int attrThreeHundredFiftyNine = 359;

        @f_2
        public static final int attrFourHundredEleven = 411;

        @f_2
        public static final int attrFourHundredSixtyThree = 463;

        @f_2
        public static final int attrFiveHundredFifteen = 515;

        @f_2
        public static final int attrFiveHundredSixtySeven = 567;

        @f_2
        public static final int attrSixHundredNineteen = 619;

        @f_2
        public static final int attrOneHundred = 100;

        @f_2
        public static final int attrOneHundredFiftyTwo = 152;

        @f_2
        public static final int attrTwoHundredFour = 204;

        @f_2
        public static final int attrTwoHundredFiftySix = 256;

        @f_2
        public static final int attrThreeHundredEight = 308;

        @f_2
        public static final int attrThreeHundredSixty = 360;

        @f_2
        public static final int attrFourHundredTwelve = 412;

        @f_2
        public static final int attrFourHundredSixtyFour = 464;

        @f_2
        public static final int attrFiveHundredSixteen = 516;

        @f_2
        public static final int attrFiveHundredSixtyEight = 568;

        @f_2
        public static final int attrSixHundredTwenty = 620;

        @f_2
        public static final int attrOneHundredOne = 101;

        @f_2
        public static final int attrOneHundredFiftyThree = 153;

        @f_2
        public static final int attrTwoHundredFive = 205;

        @f_2
        public static final int attrTwoHundredFiftySeven = 257;

        @f_2
        public static final int attrThreeHundredNine = 309;

        @f_2
        public static final int attrThreeHundredSixtyOne = 361;

        @f_2
        public static final int attrFourHundredThirteen = 413;

        @f_2
        public static final int attrFourHundredSixtyFive = 465;

        @f_2
        public static final int attrFiveHundredSeventeen = 517;

        @f_2
        public static final int attrFiveHundredSixtyNine = 569;

        @f_2
        public static final int attrSixHundredTwentyOne = 621;

        @f_2
        public static final int attrOneHundredTwo = 102;

        @f_2
        public static final int attrOneHundredFiftyFour = 154;

        @f_2
        public static final int attrTwoHundredSix = 206;

        @f_2
        public static final int attrTwoHundredFiftyEight = 258;

        @f_2
        public static final int attrThreeHundredTen = 310;

        @f_2
        public static final int attrThreeHundredSixtyTwo = 362;

        @f_2
        public static final int attrFourHundredFourteen = 414;

        @f_2
        public static final int attrFourHundredSixtySix = 466;

        @f_2
        public static final int attrFiveHundredEighteen = 518;

        @f_2
        public static final int attrFiveHundredSeventy = 570;

        @f_2
        public static final int attrSixHundredTwentyTwo = 622;

        @f_2
        public static final int attrOneHundredThree = 103;

        @f_2
        public static final int attrOneHundredFiftyFive = 155;

        @f_2
        public static final int attrTwoHundredSeven = 207;

        @f_2
        public static final int attrTwoHundredFiftyNine = 259;

        @f_2
        public static final int attrThreeHundredEleven = 311;

        @f_2
        public static final int attrThreeHundredSixtyThree = 363;

        @f_2
        public static final int attrFourHundredFifteen = 415;

        @f_2
        public static final int attrFourHundredSixtySeven = 467;

        @f_2
        public static final int attrFiveHundredNineteen = 519;

        @f_2
        public static final int attrFiveHundredSeventyOne = 571;

        @f_2
        public static final int attrSixHundredTwentyThree = 623;

        @f_2
        public static final int attrOneHundredFour = 104;

        @f_2
        public static final int attrOneHundredFiftySix = 156;

        @f_2
        public static final int attrTwoHundredEight = 208;

        @f_2
        public static final int attrTwoHundredSixty = 260;

        @f_2
        public static final int attrThreeHundredTwelve = 312;

        @f_2
        public static final int attrThreeHundredSixtyFour = 364;

        @f_2
        public static final int attrFourHundredSixteen = 416;

        @f_2
        public static final int attrFourHundredSixtyEight = 468;

        @f_2
        public static final int attrFiveHundredTwenty = 520;

        @f_2
        public static final int attrFiveHundredSeventyTwo = 572;

        @f_2
        public static final int attrSixHundredTwentyFour = 624;

        @f_2
        public static final int attrOneHundredFive = 105;

        @f_2
        public static final int attrOneHundredFiftySeven = 157;

        @f_2
        public static final int attrTwoHundredNine = 209;

        @f_2
        public static final int attrTwoHundredSixtyOne = 261;

        @f_2
        public static final int attrThreeHundredThirteen = 313;

        @f_2
        public static final int attrThreeHundredSixtyFive = 365;

        @f_2
        public static final int attrFourHundredSeventeen = 417;

        @f_2
        public static final int attrFourHundredSixtyNine = 469;

        @f_2
        public static final int attrFiveHundredTwentyOne = 521;

        @f_2
        public static final int attrFiveHundredSeventyThree = 573;

        @f_2
        public static final int attrSixHundredTwentyFive = 625;

        /**
         * The last run starts at 106 and ends at 626. Runs based at 107 and above do not appear,
         * so values whose offset from 77 leaves a remainder of 30 or more when divided by 52 are
         * not used. The only exceptions are 544, 596 and 648 at the top of this class.
         */
        @f_2
        public static final int attrOneHundredSix = 106;

        @f_2
        public static final int attrOneHundredFiftyEight = 158;

        @f_2
        public static final int attrTwoHundredTen = 210;

        @f_2
        public static final int attrTwoHundredSixtyTwo = 262;

        @f_2
        public static final int attrThreeHundredFourteen = 314;

        @f_2
        public static final int attrThreeHundredSixtySix = 366;

        @f_2
        public static final int attrFourHundredEighteen = 418;

        @f_2
        public static final int attrFourHundredSeventy = 470;

        @f_2
        public static final int attrFiveHundredTwentyTwo = 522;

        @f_2
        public static final int attrFiveHundredSeventyFour = 574;

        @f_2
        public static final int attrSixHundredTwentySix = 626;
    }
}
