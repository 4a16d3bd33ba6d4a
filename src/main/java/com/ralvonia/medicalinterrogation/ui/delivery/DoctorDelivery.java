/*
 * Carries a doctor's details, plus related search and chat context, between screens as a
 * Parcelable, and provides a Builder to assemble it. A Builder starts empty, from a DoctorInfo or
 * from an existing DoctorDelivery. It is then filled by chained setters and turned into a new
 * DoctorDelivery by build. The instance parcel holds sixteen strings followed by the flag, and the
 * Parcel constructor reads them back in the same order. The Builder is Parcelable too, with a
 * shorter layout of its own.
 */
package com.ralvonia.medicalinterrogation.ui.delivery;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.medicalinterrogation.net.model.DoctorInfo;

public class DoctorDelivery implements Parcelable {
    /**
     * String key exposed for callers that store or fetch a delivery by name; nothing in this class
     * reads it.
     */
    public static final String DOCTOR_DELIVERY_KEY = "DOCTOR_DELIVERY";
    private String realName;
    private String departmentId;
    private String headImg;
    private String departmentName;
    private String doctorId;
    private String doctorTitle;
    private String hospitalName;
    private String departmentKey;
    private String consultInfo;
    private String note;
    /**
     * Parceled as a single byte after all the strings, written as 1 for true and 0 for false.
     */
    private boolean flag;
    /** Search/list criteria (second-level department, title for tracking, search word), the chat session and a tip's amount and message. */
    private String sonDepartmentId;
    private String trackTitle;
    private String searchWord;
    /**
     * sessionId, amount and content have no Builder counterpart: build leaves them null, so they
     * must be set on the built object with their setters.
     */
    private String sessionId;
    private String amount;
    private String content;

    /**
     * Used by build; all strings start null and flag starts false.
     */
    public DoctorDelivery() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static Builder newBuilder(DoctorInfo doctorInfo) {
        return new Builder(doctorInfo);
    }

    /**
     * The builder copies every field except sessionId, amount and content, so calling build on it
     * gives a copy without those three.
     */
    public static Builder newBuilderFromDelivery(DoctorDelivery delivery) {
        return new Builder(delivery);
    }

    public String getRealName() {
        return realName;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getConsultInfo() {
        return consultInfo;
    }

    public String getDepartmentKey() {
        return departmentKey;
    }

    public String getNote() {
        return note;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setConsultInfo(String consultInfo) {
        this.consultInfo = consultInfo;
    }

    public void setDepartmentKey(String departmentKey) {
        this.departmentKey = departmentKey;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getSonDepartmentId() {
        return sonDepartmentId;
    }

    public void setSonDepartmentId(String sonDepartmentId) {
        this.sonDepartmentId = sonDepartmentId;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: sixteen strings in this
        // sequence, then the flag byte. A new field must go into both methods at the same
        // position.
        dest.writeString(this.departmentName);
        dest.writeString(this.departmentId);
        dest.writeString(this.realName);
        dest.writeString(this.doctorId);
        dest.writeString(this.headImg);
        dest.writeString(this.doctorTitle);
        dest.writeString(this.hospitalName);
        dest.writeString(this.departmentKey);
        dest.writeString(this.consultInfo);
        dest.writeString(this.note);
        dest.writeString(this.sonDepartmentId);
        dest.writeString(this.trackTitle);
        dest.writeString(this.searchWord);
        dest.writeString(this.sessionId);
        dest.writeString(this.amount);
        dest.writeString(this.content);
        dest.writeByte((byte) (this.flag ? 1 : 0));
    }

    /**
     * Reads in exactly the order writeToParcel writes; any mismatch would shift every later value
     * into the wrong field.
     */
    public DoctorDelivery(Parcel in) {
        this.departmentName = in.readString();
        this.departmentId = in.readString();
        this.realName = in.readString();
        this.doctorId = in.readString();
        this.headImg = in.readString();
        this.doctorTitle = in.readString();
        this.hospitalName = in.readString();
        this.departmentKey = in.readString();
        this.consultInfo = in.readString();
        this.note = in.readString();
        this.sonDepartmentId = in.readString();
        this.trackTitle = in.readString();
        this.searchWord = in.readString();
        this.sessionId = in.readString();
        this.amount = in.readString();
        this.content = in.readString();
        // Any nonzero byte reads as true.
        this.flag = in.readByte() != 0;
    }

    /**
     * Lets Parcel and Bundle code rebuild instances through the Parcel constructor.
     */
    public static final Creator<DoctorDelivery> CREATOR = new Creator<DoctorDelivery>() {
        @Override
        public DoctorDelivery createFromParcel(Parcel source) {
            return new DoctorDelivery(source);
        }

        @Override
        public DoctorDelivery[] newArray(int size) {
            return new DoctorDelivery[size];
        }
    };

    /**
     * Mutable staging object whose setters each return the builder, so calls can be chained. It
     * keeps its values after build, so one builder can produce several independent instances.
     */
    public static class Builder implements Parcelable {
        private String realName;
        private String departmentId;
        private String headImg;
        private String departmentName;
        private String doctorId;
        private String doctorTitle;
        private String hospitalName;
        private String departmentKey;
        private String consultInfo;
        private String note;
        private boolean flag;
        private String sonDepartmentId;
        private String trackTitle;
        private String searchWord;

        public Builder() {
        }

        /**
         * The department and user ids are turned into strings with String.valueOf. departmentKey
         * gets the same department id as departmentId, and doctorId comes from the user id. Fields
         * that DoctorInfo does not supply, such as consultInfo, note and flag, keep their
         * defaults.
         */
        public Builder(DoctorInfo doctorInfo) {
            this.departmentName = doctorInfo.getDepartmentName();
            this.departmentId = String.valueOf(doctorInfo.getDepartmentId());
            this.realName = doctorInfo.getRealName();
            this.doctorId = String.valueOf(doctorInfo.getUserId());
            this.headImg = doctorInfo.getHeadImg();
            this.doctorTitle = doctorInfo.getDoctorTitle();
            this.hospitalName = doctorInfo.getHospitalName();
            this.departmentKey = String.valueOf(doctorInfo.getDepartmentId());
        }

        public Builder(DoctorDelivery delivery) {
            this.departmentName = delivery.getDepartmentName();
            this.departmentId = delivery.getDepartmentId();
            this.realName = delivery.getRealName();
            this.doctorId = delivery.getDoctorId();
            this.headImg = delivery.getHeadImg();
            this.doctorTitle = delivery.getDoctorTitle();
            this.hospitalName = delivery.getHospitalName();
            this.departmentKey = delivery.getDepartmentKey();
            this.consultInfo = delivery.getConsultInfo();
            this.note = delivery.getNote();
            this.flag = delivery.isFlag();
            this.sonDepartmentId = delivery.getSonDepartmentId();
            this.trackTitle = delivery.getTrackTitle();
            this.searchWord = delivery.getSearchWord();
        }

        public Builder departmentId(String departmentId) {
            this.departmentId = departmentId;
            return this;
        }

        public Builder departmentName(String name) {
            this.departmentName = name;
            return this;
        }


        public Builder headImg(String headImg) {
            this.headImg = headImg;
            return this;
        }


        public Builder doctorId(String userId) {
            this.doctorId = userId;
            return this;
        }

        public Builder realName(String realName) {
            this.realName = realName;
            return this;
        }

        public Builder doctorTitle(String doctorTitle) {
            this.doctorTitle = doctorTitle;
            return this;
        }

        public Builder hospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
            return this;
        }

        /**
         * Named differently from the other builder setters, but it likewise returns the builder
         * for chaining.
         */
        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Builder consultInfo(String consultInfo) {
            this.consultInfo = consultInfo;
            return this;
        }

        public Builder departmentKey(String departmentKey) {
            this.departmentKey = departmentKey;
            return this;
        }

        public Builder note(String note) {
            this.note = note;
            return this;
        }

        public Builder sonDepartmentId(String sonDepartmentId) {
            this.sonDepartmentId = sonDepartmentId;
            return this;
        }

        public Builder trackTitle(String trackTitle) {
            this.trackTitle = trackTitle;
            return this;
        }

        public Builder searchWord(String searchWord) {
            this.searchWord = searchWord;
            return this;
        }

        /**
         * Creates a fresh instance on each call and copies the fourteen builder fields into it
         * through its setters.
         */
        public DoctorDelivery build() {
            DoctorDelivery savedFunds = new DoctorDelivery();
            savedFunds.setRealName(this.realName);
            savedFunds.setDepartmentId(this.departmentId);
            savedFunds.setDoctorId(this.doctorId);
            savedFunds.setDepartmentName(this.departmentName);
            savedFunds.setHeadImg(this.headImg);
            savedFunds.setDoctorTitle(this.doctorTitle);
            savedFunds.setHospitalName(this.hospitalName);
            savedFunds.setDepartmentKey(this.departmentKey);
            savedFunds.setConsultInfo(this.consultInfo);
            savedFunds.setNote(this.note);
            savedFunds.setFlag(this.flag);
            savedFunds.setSonDepartmentId(this.sonDepartmentId);
            savedFunds.setTrackTitle(this.trackTitle);
            savedFunds.setSearchWord(this.searchWord);
            return savedFunds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The builder's parcel form holds only the first ten strings and the flag;
            // sonDepartmentId, trackTitle and searchWord are not written, so they read back as
            // null.
            dest.writeString(this.departmentName);
            dest.writeString(this.departmentId);
            dest.writeString(this.realName);
            dest.writeString(this.doctorId);
            dest.writeString(this.headImg);
            dest.writeString(this.doctorTitle);
            dest.writeString(this.hospitalName);
            dest.writeString(this.departmentKey);
            dest.writeString(this.consultInfo);
            dest.writeString(this.note);
            dest.writeByte((byte) (this.flag ? 1 : 0));
        }

        /**
         * Must read in the same order as the builder's writeToParcel. Because this layout differs
         * from DoctorDelivery's, a parcel written by one cannot be read as the other.
         */
        public Builder(Parcel in) {
            this.departmentName = in.readString();
            this.departmentId = in.readString();
            this.realName = in.readString();
            this.doctorId = in.readString();
            this.headImg = in.readString();
            this.doctorTitle = in.readString();
            this.hospitalName = in.readString();
            this.departmentKey = in.readString();
            this.consultInfo = in.readString();
            this.note = in.readString();
            this.flag = in.readByte() != 0;
        }

        /**
         * A separate CREATOR, so a builder itself can be placed in a Bundle or Intent and rebuilt
         * from it.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
