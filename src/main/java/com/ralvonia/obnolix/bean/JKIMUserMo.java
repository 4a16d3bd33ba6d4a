/*
 * A Parcelable user record holding a uid, a name, a portrait URI, an optional extension and an int
 * system value. The Parcel constructor reads the fields back in the exact order writeToParcel
 * writes them, so both must change together.
 */
package com.ralvonia.obnolix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.obnolix.bean.ext.JKIMUserInfoExt;

public class JKIMUserMo implements Parcelable {
    private String uid;
    private String name;
    private String portraitUri;
    private JKIMUserInfoExt ext;
    private int system;

    /**
     * Leaves ext null. It has to be set afterwards through setExt.
     */
    public JKIMUserMo(String uid, String name, String portraitUri, int system) {
        this.uid = uid;
        this.name = name;
        this.portraitUri = portraitUri;
        this.system = system;
    }

    /**
     * The read order is string, string, string, parcelable, int, which mirrors writeToParcel. A
     * mismatch would shift every later value into the wrong field.
     */
    public JKIMUserMo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        portraitUri = in.readString();
        // Comes back null when the writer stored a null ext.
        ext = in.readParcelable(JKIMUserInfoExt.class.getClassLoader());
        system = in.readInt();
    }

    public static final Creator<JKIMUserMo> CREATOR = new Creator<JKIMUserMo>() {
        @Override
        public JKIMUserMo createFromParcel(Parcel in) {
            return new JKIMUserMo(in);
        }

        @Override
        public JKIMUserMo[] newArray(int size) {
            return new JKIMUserMo[size];
        }
    };

    public JKIMUserInfoExt getExt() {
        return ext;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public int getSystem() {
        return system;
    }

    public String getUid() {
        return uid;
    }

    public void setExt(JKIMUserInfoExt ext) {
        this.ext = ext;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(portraitUri);
        // ext may be null. writeParcelable records a null marker, and readParcelable turns that
        // marker back into null.
        dest.writeParcelable(ext, flags);
        dest.writeInt(system);
    }
}
