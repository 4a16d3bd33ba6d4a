/*
 * Groups int constants into two nested holders: tip codes from 1001 to 1026 and state codes from
 * 2000 to 2040 in steps of ten. The two ranges do not overlap, so a value alone shows which group
 * it belongs to. Each field is a static final int with a literal initializer, making it a
 * compile-time constant that Java inlines into any class that reads it, so a changed value only
 * takes effect once those readers are recompiled.
 */
package app.face.codes;

public class ResultCodes {
    /**
     * The tip values are not contiguous: 1002, 1003 and 1015 have no constant here, so a range
     * test over 1001–1026 would also accept unassigned numbers.
     */
    public static class TipCodes {
        public static final int faceMissing = 1001;
        public static final int faceTooClose = 1004;
        public static final int faceTooFar = 1005;
        public static final int faceOffCenter = 1006;
        public static final int faceTilted = 1007;
        public static final int faceTurned = 1008;
        public static final int eyesClosed = 1009;
        public static final int mouthOpen = 1010;
        public static final int motionRequired = 1011;
        public static final int motionDone = 1012;
        public static final int lightTooDark = 1013;
        public static final int lightTooBright = 1014;
        public static final int blurred = 1016;
        public static final int multipleFaces = 1017;
        public static final int occluded = 1018;
        public static final int stable = 1019;
        public static final int holdStill = 1020;
        public static final int turnLeft = 1021;
        public static final int turnRight = 1022;
        public static final int nodUp = 1023;
        public static final int nodDown = 1024;
        public static final int complete = 1025;
        public static final int timeout = 1026;
    }

    public static class StateCodes {
        public static final int initialized = 2000;
        public static final int detecting = 2010;
        public static final int completed = 2020;
        public static final int paused = 2030;
        public static final int failed = 2040;
    }
}
