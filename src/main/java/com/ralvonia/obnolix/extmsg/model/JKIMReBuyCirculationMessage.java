/*
 * Builds and parcels a message for the JK:APPLYFLOW action that carries a list of drugs plus two
 * strings. obtain fills an instance and sets its push data. writeToParcel flattens the instance
 * after the parent fields, and CREATOR hands a Parcel to the Parcel constructor, which reads the
 * values back in the same order.
 */
package com.ralvonia.obnolix.extmsg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.imlib.core.message.content.JKIMMessageContent;
import com.ralvonia.obnolix.bean.JKIMDrug;

import com.ralvonia.obnolix.utils.JKIMPushTitleUtils;
import app.im.annotation.MessageType;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent fields are written and read first, then the drug list, then the two strings. A new
 * field must be appended at the same position in writeToParcel and in the Parcel constructor.
 */
@MessageType(actionName = "JK:APPLYFLOW")
public class JKIMReBuyCirculationMessage extends JKIMMessageContent {

    public String applyCode;
    public String applyType;
    /**
     * Written with writeTypedList, so JKIMDrug flattens each element itself and JKIMDrug.CREATOR
     * rebuilds it on read. A null list is read back as null, not as an empty list.
     */
    public List<JKIMDrug> drugList;

    /**
     * Only doctorId comes from the caller. The three drugs, applyCode and applyType "1" are fixed
     * values, and doctorId is used only to build the push title through JKIMPushTitleUtils.
     */
    public static JKIMReBuyCirculationMessage obtain(String doctorId) {
        JKIMReBuyCirculationMessage msg = new JKIMReBuyCirculationMessage();
        List<JKIMDrug> drugs = new ArrayList<>();
        drugs.add(new JKIMDrug("续方流转北京测试皇太极水电费1", "12"));
        drugs.add(new JKIMDrug("续方流转药品名称2", "1"));
        drugs.add(new JKIMDrug("续方流转药品名称北京测试皇太极水电费3", "3"));
        msg.drugList = drugs;
        msg.applyCode = "测试";
        msg.applyType = "1";
        msg.setPushData(JKIMPushTitleUtils.wrapPushTitle(doctorId), "[购药申请]");
        return msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeParentParcelable(dest, flags);
        dest.writeTypedList(this.drugList);
        dest.writeString(this.applyCode);
        dest.writeString(this.applyType);
    }

    public JKIMReBuyCirculationMessage() {
    }

    public JKIMReBuyCirculationMessage(Parcel in) {
        readParentParcelable(in);
        // createTypedArrayList builds a new ArrayList, so after a round trip drugList is a
        // different list object from the one that was written.
        this.drugList = in.createTypedArrayList(JKIMDrug.CREATOR);
        this.applyCode = in.readString();
        this.applyType = in.readString();
    }

    public static final Parcelable.Creator<JKIMReBuyCirculationMessage> CREATOR = new Parcelable.Creator<JKIMReBuyCirculationMessage>() {
        @Override
        public JKIMReBuyCirculationMessage createFromParcel(Parcel source) {
            return new JKIMReBuyCirculationMessage(source);
        }

        @Override
        public JKIMReBuyCirculationMessage[] newArray(int size) {
            return new JKIMReBuyCirculationMessage[size];
        }
    };
}
