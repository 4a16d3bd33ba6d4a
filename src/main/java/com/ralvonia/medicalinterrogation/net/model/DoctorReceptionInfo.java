/*
 * Parcelable holder for a reception schedule grid: a list of slot codes, a list of title rows and
 * a list of date labels, filled by setters or rebuilt from a Parcel. writeToParcel writes the
 * three lists in a fixed order, and the Parcel constructor reads them back in that same order
 * through the CREATOR fields, so the two must be changed together. The nested Code and TitleRow
 * types pair their own write and read steps in the same way. Nothing here checks that the three
 * lists have matching lengths.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorReceptionInfo implements Parcelable {
    private List<Code>      codes;            // 时间code码(表示哪个时间段)
    private List<TitleRow>  titleRow;         // 上午和下午标题行
    private List<String>    weekCol;          // 几月几日和星期几

    public List<Code> getCodes() {
        return codes;
    }

    public List<TitleRow> getTitleRow() {
        return titleRow;
    }

    public List<String> getWeekCol() {
        return weekCol;
    }

    public void setCodes(List<Code> codes) {
        this.codes = codes;
    }

    public void setTitleRow(List<TitleRow> titleRow) {
        this.titleRow = titleRow;
    }

    public void setWeekCol(List<String> weekCol) {
        this.weekCol = weekCol;
    }

    /**
     * Pairs an int code with a checked flag that setChecked can change after parsing; both are
     * parceled, so the flag's current value travels with the code.
     */
    public static class Code implements Parcelable {
        private int     code;
        private boolean checked;

        public int getCode() {
            return code;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public void setCode(int code) {
            this.code = code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The boolean goes out as one byte, 1 or 0, before the int; Code(Parcel) reads the
            // byte first and treats any nonzero byte as true, so both sides must keep this order.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.code);
        }

        public Code() {
        }

        public Code(Parcel in) {
            this.checked = in.readByte() != 0;
            this.code = in.readInt();
        }

        /**
         * Used by createTypedArrayList in the outer Parcel constructor to rebuild each Code
         * element.
         */
        public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
            @Override
            public Code createFromParcel(Parcel source) {
                return new Code(source);
            }

            @Override
            public Code[] newArray(int size) {
                return new Code[size];
            }
        };
    }

    public static class TitleRow implements Parcelable {
        private String timeScopeStr;          // 上午和下午的时间段描述
        private String titleName;

        public String getTimeScopeStr() {
            return timeScopeStr;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTimeScopeStr(String timeScopeStr) {
            this.timeScopeStr = timeScopeStr;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // timeScopeStr is written before titleName and TitleRow(Parcel) reads them in that
            // order; swapping only one side would exchange the two strings on the way back.
            dest.writeString(this.timeScopeStr);
            dest.writeString(this.titleName);
        }

        /**
         * Convenience constructor; the no-arg one leaves both strings null.
         */
        public TitleRow(String timeScopeStr, String titleName) {
            this.timeScopeStr = timeScopeStr;
            this.titleName = titleName;
        }

        public TitleRow() {
        }

        public TitleRow(Parcel in) {
            this.timeScopeStr = in.readString();
            this.titleName = in.readString();
        }

        public static final Parcelable.Creator<TitleRow> CREATOR = new Parcelable.Creator<TitleRow>() {
            @Override
            public TitleRow createFromParcel(Parcel source) {
                return new TitleRow(source);
            }

            @Override
            public TitleRow[] newArray(int size) {
                return new TitleRow[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each typed list element is written with its own writeToParcel; a null list is written as
        // a marker and comes back as null rather than as an empty list.
        dest.writeTypedList(this.codes);
        dest.writeTypedList(this.titleRow);
        dest.writeStringList(this.weekCol);
    }

    public DoctorReceptionInfo() {
    }

    public DoctorReceptionInfo(Parcel in) {
        // Reads must follow the write order codes, titleRow, weekCol, with the typed lists built
        // through Code.CREATOR and TitleRow.CREATOR.
        this.codes = in.createTypedArrayList(Code.CREATOR);
        this.titleRow = in.createTypedArrayList(TitleRow.CREATOR);
        this.weekCol = in.createStringArrayList();
    }

    /**
     * Rebuilds through DoctorReceptionInfo(Parcel), so the three lists come back in write order.
     */
    public static final Creator<DoctorReceptionInfo> CREATOR = new Creator<DoctorReceptionInfo>() {
        @Override
        public DoctorReceptionInfo createFromParcel(Parcel source) {
            return new DoctorReceptionInfo(source);
        }

        @Override
        public DoctorReceptionInfo[] newArray(int size) {
            return new DoctorReceptionInfo[size];
        }
    };
}
