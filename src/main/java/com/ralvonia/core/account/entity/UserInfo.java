/*
 * Account profile holding identity, login tokens and VIP memberships, which can be passed as a
 * Parcel or by Java serialization. VIP entries arrive as a list and are indexed into a map keyed
 * by vip type. getVipInfo builds that map on first use, and setVipInfoList rebuilds it at once.
 * The map is not parceled, so it is rebuilt from the list on the next lookup.
 */
package com.ralvonia.core.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class UserInfo implements Parcelable, Serializable {

    /**
     * Fixed so that serialized instances stay readable; changing the value makes earlier
     * serialized data fail to deserialize.
     */
    public static final long serialVersionUID = 5746925629348247773L;

    public static final String USER_INFO = "UserInfo";

    private String userid;
    private String loginname;
    private String username;
    private String age;
    private Sex sex;
    private String phone;
    private String email;
    private String face;
    private String score;
    private String nickname;
    private String passwordtype;
    private boolean isThirdLogin;       //是否是三方登录
    private String thirdLoginType;      //三方登录类型
    private String loginPhone;
    private String accessToken;         //登录令牌
    private long expiresIn;             //登录授权到期时间
    private String imUserId;            //im账号

    private long currentSystemTime;
    private String refreshToken;
    private ArrayList<VipInfo> vipInfoList;
    /**
     * Lookup cache derived from vipInfoList and keyed by vip type; it stays null until first
     * built.
     */
    private HashMap<String, VipInfo> vipInfoMap;


    public UserInfo() {
    }

    /**
     * Builds the map only when it is null or empty and the list has entries, so a non-empty map is
     * reused even if the list was later changed in place. For duplicate vip types, the later list
     * entry replaces the earlier one. A null or empty list leaves the map null.
     */
    private void generateVipInfoArray() {
        if (vipInfoMap != null && vipInfoMap.size() > 0) {
            return;
        }
        if (vipInfoList != null && !vipInfoList.isEmpty()) {
            vipInfoMap = new HashMap<>(vipInfoList.size());
            for (VipInfo vipInfo : vipInfoList) {
                // A null element in the list throws NullPointerException here.
                vipInfoMap.put(vipInfo.getVipType(), vipInfo);
            }
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAge() {
        return age;
    }

    public long getCurrentSystemTime() {
        return currentSystemTime;
    }

    public String getEmail() {
        return email;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public String getFace() {
        return face;
    }

    public String getImUserId() {
        return imUserId;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public String getLoginname() {
        return loginname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPasswordtype() {
        return passwordtype;
    }

    public String getPhone() {
        return phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getScore() {
        return score;
    }

    public Sex getSex() {
        return sex;
    }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * vip
     */
    public @Nullable VipInfo getVipInfo(@NonNull String vipType) {
        // Indexes the list lazily; returns null when there are no VIP entries or none of the given
        // type.
        generateVipInfoArray();
        return vipInfoMap != null ? vipInfoMap.get(vipType) : null;
    }

    /**
     * Returns the cached map as is, so it is null after unparceling until getVipInfo or
     * setVipInfoList builds it.
     */
    public HashMap<String, VipInfo> getvipInfoMap() {
        return vipInfoMap;
    }

    public boolean isThirdLogin() {
        return isThirdLogin;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCurrentSystemTime(long currentSystemTime) {
        this.currentSystemTime = currentSystemTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswordtype(String passwordtype) {
        this.passwordtype = passwordtype;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(Sex sex) {
        this.sex = sex;
    }

    public void setThirdLogin(boolean thirdLogin) {
        isThirdLogin = thirdLogin;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipInfoList(ArrayList<VipInfo> vipInfoList) {
        this.vipInfoList = vipInfoList;
        // Clearing the map first forces a rebuild, since generateVipInfoArray keeps any non-empty
        // map it finds.
        vipInfoMap = null;
        generateVipInfoArray();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userid);
        dest.writeString(this.loginname);
        dest.writeString(this.username);
        dest.writeString(this.age);
        // Sex is written as its ordinal, or -1 for null, so reordering the Sex constants changes
        // which value is read back.
        dest.writeInt(this.sex == null ? -1 : this.sex.ordinal());
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.face);
        dest.writeString(this.score);
        dest.writeString(this.nickname);
        dest.writeString(this.passwordtype);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.isThirdLogin ? (byte) 1 : (byte) 0);
        dest.writeString(this.thirdLoginType);
        dest.writeString(this.loginPhone);
        dest.writeString(this.accessToken);
        dest.writeLong(this.expiresIn);
        dest.writeString(this.imUserId);
        dest.writeLong(this.currentSystemTime);
        dest.writeString(this.refreshToken);
        dest.writeTypedList(this.vipInfoList);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch shifts every later
     * value.
     */
    public UserInfo(Parcel in) {
        this.userid = in.readString();
        this.loginname = in.readString();
        this.username = in.readString();
        this.age = in.readString();
        int tmpSex = in.readInt();
        // For example, ordinal 1 reads back as FEMALE and -1 as null; any other out-of-range value
        // throws.
        this.sex = tmpSex == -1 ? null : Sex.values()[tmpSex];
        this.phone = in.readString();
        this.email = in.readString();
        this.face = in.readString();
        this.score = in.readString();
        this.nickname = in.readString();
        this.passwordtype = in.readString();
        this.isThirdLogin = in.readByte() != 0;
        this.thirdLoginType = in.readString();
        this.loginPhone = in.readString();
        this.accessToken = in.readString();
        this.expiresIn = in.readLong();
        this.imUserId = in.readString();
        this.currentSystemTime = in.readLong();
        this.refreshToken = in.readString();
        // Only the list is restored; the map is rebuilt from it on demand.
        this.vipInfoList = in.createTypedArrayList(VipInfo.CREATOR);
    }

    /**
     * Static creator that the Parcel framework uses to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
