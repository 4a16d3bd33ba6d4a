/*
 * Declares only public string constants, with no state or methods; every value is sixteen
 * characters long, made of the digits 0 and 1, and each name has a distinct value.
 */
package app.image;

/**
 * Subject codes of the reminder messages (notification centre): each is a 16-digit binary string,
 * the same form as ConstantValue.GETUI_SUBJECT_TYPE_*. BINARY_CODE_1 to _20 are the reminder
 * groups RemindParams asks for; DOCTOR_PUSH_* are the service and offer notices of the
 * continuing-service list.
 */
public class ChannelUtils {
    /**
     * Because these are compile-time constant strings, Java copies their values into any class
     * that uses them, so a changed value only reaches callers that are recompiled. All twenty
     * BINARY_CODE values share the same first eight characters and differ only in the last eight.
     */
    public static final String BINARY_CODE_1 = "0010000100000001";
    public static final String BINARY_CODE_2 = "0010000100000010";
    public static final String BINARY_CODE_3 = "0010000100000011";
    public static final String BINARY_CODE_4 = "0010000100000100";
    public static final String BINARY_CODE_5 = "0010000100000101";
    public static final String BINARY_CODE_6 = "0010000100000110";
    public static final String BINARY_CODE_7 = "0010000100000111";
    public static final String BINARY_CODE_8 = "0010000100001000";
    public static final String BINARY_CODE_9 = "0010000100001001";
    public static final String BINARY_CODE_10 = "0010000100001010";
    public static final String BINARY_CODE_11 = "0010000100001011";
    public static final String BINARY_CODE_12 = "0010000100001100";
    public static final String BINARY_CODE_13 = "0010000100001101";
    public static final String BINARY_CODE_14 = "0010000100001110";
    public static final String BINARY_CODE_15 = "0010000100001111";
    public static final String BINARY_CODE_16 = "0010000100010000";
    public static final String BINARY_CODE_17 = "0010000100010001";
    public static final String BINARY_CODE_18 = "0010000100010010";
    public static final String BINARY_CODE_19 = "0010000100010011";
    public static final String BINARY_CODE_20 = "0010000100010100";

    /**
     * The fifteen DOCTOR_PUSH values share leading eight characters that differ from those of the
     * BINARY_CODE group, so no code here can equal one from the other group; as there, only the
     * last eight characters tell the notices apart.
     */
    public static final String DOCTOR_PUSH_SERVICE_INCOME = "0010001000000001";
    public static final String DOCTOR_PUSH_SERVICE_PRE_SERVICE = "0010001000000010";
    public static final String DOCTOR_PUSH_SERVICE_REMIND = "0010001000000011";
    public static final String DOCTOR_PUSH_SERVICE_FOLLOW_UP = "0010001000000100";
    public static final String DOCTOR_PUSH_VISIT_REMIND = "0010001000000101";
    public static final String DOCTOR_PUSH_MAX_RECOMMEND = "0010001000000110";
    public static final String DOCTOR_PUSH_OFFER_REMIND = "0010001000000111";
    /**
     * Each OFFER_REMIND variant from here on has a value of its own, distinct from
     * DOCTOR_PUSH_OFFER_REMIND itself and from every other variant.
     */
    public static final String DOCTOR_PUSH_OFFER_REMIND_EFFECTIVE = "0010001000001000";
    public static final String DOCTOR_PUSH_OFFER_REMIND_WILL_INVALID = "0010001000001001";
    public static final String DOCTOR_PUSH_OFFER_REMIND_INVALID = "0010001000001010";
    public static final String DOCTOR_PUSH_OFFER_REMIND_CONSUMED = "0010001000001011";
    public static final String DOCTOR_PUSH_OFFER_REMIND_UN_SAT = "0010001000001100";
    public static final String DOCTOR_PUSH_OFFER_REMIND_SAT = "0010001000001101";
    public static final String DOCTOR_PUSH_OFFER_REMIND_UN_EVALUATE = "0010001000001110";
    public static final String DOCTOR_PUSH_OFFER_REMIND_ELEVATE = "0010001000001111";
}
