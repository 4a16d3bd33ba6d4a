/*
 * Maps an int code to a prompt through one switch; any code not listed falls to the general prompt
 * to keep the face front-on in good light.
 */
package hc.mhis.paic.com.essclibrary.common;

/**
 * The text shown for a face-check action (2000-2040) or hint code.
 */
public class Tips {

    public static String getDescription(int code) {
        switch (code) {
            case 2000:
                return "请眨眨眼";
            case 2010:
                return "请张张嘴";
            case 2020:
                return "请点点头";
            case 2030:
                return "请向右转头";
            case 2040:
                return "请向左转头";
            // These four codes share one prompt, asking to move the face into the frame.
            case 1001:
            case 1016:
            case 1017:
            case 1018:
                return "请将脸部移入框内";
            case 1004:
            case 1005:
            case 1006:
            case 1007:
                return "请保持正脸";
            default:
                return "请保持正脸，光线充足";
        }
    }
}
