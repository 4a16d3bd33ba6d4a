/*
 * Turns an audio-call message's status code into the text shown in the chat. It picks one of two
 * label tables depending on whether the current IM user is a doctor. The static block fills both
 * tables once, when the class loads, and getAudioCAllStatusText only reads them. For the duration
 * status it appends a formatted duration, or replaces the label when the duration is not valid.
 */
package com.ralvonia.obnolix.extmsg.model;

import app.im.ImManager;
import app.chat.helper.StringUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class JKIMAudioCallMessageStatusConstant {
    //取消
    public static final String AUDIO_CALL_CANCEL = "1";
    //拒绝
    public static final String AUDIO_CALL_REFUSE = "2";
    //无应答
    public static final String AUDIO_CALL_TIMEOUT = "3";
    //忙线
    public static final String AUDIO_CALL_BUSY = "4";
    //通话时长
    public static final String AUDIO_CALL_TIME_DURATION = "5";

    /**
     * Initial capacity 6 rounds up to a table of 8 with a resize threshold of 6, so the five codes
     * fit without a resize.
     */
    private static Map<String, String> doctorStatusTextMap = new HashMap<String, String>(6);
    private static Map<String, String> patientStatusTextMap = new HashMap<String, String>(6);


    /**
     * Not meant to be instantiated; the constructor is private.
     */
    private JKIMAudioCallMessageStatusConstant() {
    }

    static {
        doctorStatusTextMap.put(AUDIO_CALL_CANCEL, "已取消");
        doctorStatusTextMap.put(AUDIO_CALL_REFUSE, "对方已拒绝语音通话");
        doctorStatusTextMap.put(AUDIO_CALL_TIMEOUT, "对方无应答");
        doctorStatusTextMap.put(AUDIO_CALL_BUSY, "对方忙线未接听");
        // The trailing space keeps the label apart from the duration appended after it.
        doctorStatusTextMap.put(AUDIO_CALL_TIME_DURATION, "语音通话时长 ");

        patientStatusTextMap.put(AUDIO_CALL_CANCEL, "对方已取消");
        patientStatusTextMap.put(AUDIO_CALL_REFUSE, "已拒绝语音通话");
        patientStatusTextMap.put(AUDIO_CALL_TIMEOUT, "无应答");
        patientStatusTextMap.put(AUDIO_CALL_BUSY, "忙线未接听");
        patientStatusTextMap.put(AUDIO_CALL_TIME_DURATION, "语音通话时长 ");
    }

    /**
     * Returns null for any status code missing from the chosen table, such as an empty or unknown
     * code; a null message throws.
     */
    public static String getAudioCAllStatusText(JKIMAudioCallMessage mMessage) {
        String statusText;
        if (ImManager.getInstance().isDoctor()) {
            statusText = doctorStatusTextMap.get(mMessage.statusType);
        } else {
            statusText = patientStatusTextMap.get(mMessage.statusType);
        }
        //如果是通话时长,则拼接时间
        if (AUDIO_CALL_TIME_DURATION.equals(mMessage.statusType)) {
            //时长无效时显示通话已结束文案
            if (StringUtils.isValidDuration(mMessage.duration))
                statusText += StringUtils.formatDuration(mMessage.duration);
            else
                statusText = "通话已结束";
        }
        return statusText;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AudioCallStatus {
    }
}
