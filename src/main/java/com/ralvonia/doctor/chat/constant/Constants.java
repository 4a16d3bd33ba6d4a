package com.ralvonia.doctor.chat.constant;

/** Addresses of the doctors' chat service. */
public class Constants {

    public static final String CHAT_HOST = "http://chat.example/xyajax/infohander.ashx";

    /** Answers the number of doctors on duty as a plain number. */
    public static final String GET_DOCTOR_NUM_URL = CHAT_HOST + "?type=getDoctorNum";

    /** Answers how many chats the user (%s: custom id) has open, as a plain number. */
    public static final String CHECK_ASKING_NOW_URL = CHAT_HOST + "?type=chkUserAsking&customid=%s";
}
