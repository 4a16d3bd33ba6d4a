/*
 * Holds one doctor's profile, fees and reception state as loaded from JSON, and carries it between
 * Android components through a Parcel. Most members are plain accessors. The derived parts are the
 * fee fields that setDoctorAskConfig fills from per-type configs, the status checks built on
 * integer codes, and a region check that parses the session's traceinfo header. writeToParcel and
 * readFromParcel must keep the same field order, because a Parcel returns values by position, not
 * by name.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import app.net.header.Session;

import java.net.URLDecoder;
import java.util.List;

public class DoctorInfo implements Parcelable {
    /**
     * Rebuilds an instance through the Parcel constructor, which reads every field in the order
     * writeToParcel wrote it. newArray only allocates, so each slot starts as null.
     */
    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel in) {
            return new DoctorInfo(in);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
    private int    userId;
    private int    departmentId;               //科室id
    private int    parentDepartmentId;         //父科室id
    private String parentDepartmentName;       //父科室名称
    private int    askCount;                   //提问数量
    private long    avgResponse;    //平均回复时间
    private int     hospitalId;                 //医院id
    private int     isMakePrescribe;            //是否开方
    private int     isPayVisit;
    private String  realName;
    private String  headImg;
    private String  doctorTitle;
    private String  departmentName;            //科室名称
    private String  hospitalName;              //医院名称
    private String  hospitalAlias;
    private String  introduce;                 //医生介绍
    private String  skill;
    private int     visitNumber;                //接诊人数
    private int     isLogout;                   //是否已注销 0 否 其他 是
    private String  goodAppraiseRate;           //好评率
    private boolean patientIsBindDoctor;        //用户是否和当前医生绑定
    private int     askFee;                     //提问费用
    /**
     * Starts at -1 so that "no matching config seen" stays distinct from a fee of 0. hasPicAsk
     * treats any value from 0 up as supported.
     */
    private int     picAskFee = -1;             //图文问诊费用
    private DoctorReceptionInfo recent2DayOfReceptionTime;
    private boolean receptionStatus;            //接诊状态
    private int     userStatus;
    private boolean isLoginData;
    private long    updateTime;
    /**
     * Left out when the object is serialized to JSON by fastjson, but still written to and read
     * from the parcel, so the mark survives a parcel round trip.
     */
    @JSONField(serialize = false)
    private boolean isSelected = false;
    private String  receptionDescription;
    private int     isSupportXinjiang;
    private String  announcement;
    private String  freeServiceStr;
    private boolean onDutyStatus;
    private List<String>            receptionTimeCode;
    private boolean                 registrationStatus;
    private boolean                 isFollow;//是否已关注
    private int                     fansCount;//粉丝数
    private int                     businessSource;
    private List<DoctorAskConfig>   doctorAskConfig;
    /**
     * Uses the same -1 convention as picAskFee. It stays -1 until setDoctorAskConfig sees an
     * askType 3 entry, and hasRoundAsk reads it.
     */
    private int                     roundAskFee = -1;//轮次提问费用
    private int                     roundAskRound;//轮次提问轮数

    public boolean isRegistrationStatus() {
        return registrationStatus;
    }

    public void setRegistrationStatus(boolean registrationStatus) {
        this.registrationStatus = registrationStatus;
    }

    public DoctorInfo() {
    }

    public List<String> getReceptionTimeCode() {
        return receptionTimeCode;
    }

    public void setReceptionTimeCode(List<String> receptionTimeCode) {
        this.receptionTimeCode = receptionTimeCode;
    }

    public boolean isOnDutyStatus() {
        return onDutyStatus;
    }

    public void setOnDutyStatus(boolean onDutyStatus) {
        this.onDutyStatus = onDutyStatus;
    }

    public String getFreeServiceStr() {
        return freeServiceStr;
    }

    public void setFreeServiceStr(String freeServiceStr) {
        this.freeServiceStr = freeServiceStr;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public int getIsSupportXinjiang() {
        return isSupportXinjiang;
    }

    public void setIsSupportXinjiang(int isSupportXinjiang) {
        this.isSupportXinjiang = isSupportXinjiang;
    }

    public String getReceptionDescription() {
        return receptionDescription;
    }

    public void setReceptionDescription(String receptionDescription) {
        this.receptionDescription = receptionDescription;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isReceptionStatus() {
        return receptionStatus;
    }

    public void setReceptionStatus(boolean receptionStatus) {
        this.receptionStatus = receptionStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public int getParentDepartmentId() {
        return parentDepartmentId;
    }

    public void setParentDepartmentId(int parentDepartmentId) {
        this.parentDepartmentId = parentDepartmentId;
    }

    public String getParentDepartmentName() {
        return parentDepartmentName;
    }

    public void setParentDepartmentName(String parentDepartmentName) {
        this.parentDepartmentName = parentDepartmentName;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public long getAvgResponse() {
        return avgResponse;
    }

    public void setAvgResponse(long avgResponse) {
        this.avgResponse = avgResponse;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public int getIsMakePrescribe() {
        return isMakePrescribe;
    }

    public void setIsMakePrescribe(int isMakePrescribe) {
        this.isMakePrescribe = isMakePrescribe;
    }

    public int getIsPayVisit() {
        return isPayVisit;
    }

    public void setIsPayVisit(int isPayVisit) {
        this.isPayVisit = isPayVisit;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalAlias() {
        return hospitalAlias;
    }

    public void setHospitalAlias(String hospitalAlias) {
        this.hospitalAlias = hospitalAlias;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getVisitNumber() {
        return visitNumber;
    }

    public void setVisitNumber(int visitNumber) {
        this.visitNumber = visitNumber;
    }

    public int getIsLogout() {
        return isLogout;
    }

    public void setIsLogout(int isLogout) {
        this.isLogout = isLogout;
    }

    public String getGoodAppraiseRate() {
        return goodAppraiseRate;
    }

    public void setGoodAppraiseRate(String goodAppraiseRate) {
        this.goodAppraiseRate = goodAppraiseRate;
    }

    public boolean isPatientIsBindDoctor() {
        return patientIsBindDoctor;
    }

    public void setPatientIsBindDoctor(boolean patientIsBindDoctor) {
        this.patientIsBindDoctor = patientIsBindDoctor;
    }

    public int getAskFee() {
        return askFee;
    }

    public void setAskFee(int askFee) {
        this.askFee = askFee;
    }


    public DoctorReceptionInfo getRecent2DayOfReceptionTime() {
        return recent2DayOfReceptionTime;
    }

    public void setRecent2DayOfReceptionTime(
            DoctorReceptionInfo recent2DayOfReceptionTime) {
        this.recent2DayOfReceptionTime = recent2DayOfReceptionTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public boolean isLoginData() {
        return isLoginData;
    }

    public void setLoginData(boolean loginData) {
        isLoginData = loginData;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getBusinessSource() {
        return businessSource;
    }

    public void setBusinessSource(int businessSource) {
        this.businessSource = businessSource;
    }

    public List<DoctorAskConfig> getDoctorAskConfig() {
        return doctorAskConfig;
    }

    /**
     * Stores the list and derives the fee fields from it. An entry with askType 1 sets picAskFee,
     * and an entry with askType 3 sets roundAskFee and roundAskRound; null entries and other types
     * are skipped. For example, entries {type 1, fee 20} and {type 3, fee 50, round 3} give
     * picAskFee 20, roundAskFee 50 and roundAskRound 3. If two entries share a type, the later one
     * wins.
     */
    public void setDoctorAskConfig(List<DoctorAskConfig> doctorAskConfig) {
        this.doctorAskConfig = doctorAskConfig;
        // A null or empty list only replaces the stored list. The derived fees keep what they
        // already held, which on a fresh object is -1.
        if (doctorAskConfig == null || doctorAskConfig.isEmpty()) {
            return;
        }
        for (DoctorAskConfig config : doctorAskConfig) {
            if (config == null) {
                continue;
            }
            if (config.getAskType() == 1) {
                picAskFee = config.getAskFee();
            }else if(config.getAskType() == 3){
                roundAskRound = config.getAskRound();
                roundAskFee = config.getAskFee();
            }
        }
    }

    /**
     * No setter exists for this value. It changes only through setDoctorAskConfig or
     * readFromParcel.
     */
    public int getPicAskFee() {
        return picAskFee;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * True only for businessSource codes 1 and 4. Every other code, including the int default 0,
     * gives false.
     */
    public boolean isComeFromQr(){
        return businessSource==1||businessSource==4;
    }



    public int getRoundAskFee() {
        return roundAskFee;
    }

    public int getRoundAskRound() {
        return roundAskRound;
    }

    //判断是否支持轮次提问
    public boolean hasRoundAsk(){
        // A round fee of 0 still counts as offered. Only the -1 default means no askType 3 config
        // was seen.
        return roundAskFee >= 0;
    }

    //判断是否支持图文
    public boolean hasPicAsk(){
        // A fee of 0 still counts as supported; only -1 means unsupported.
        return picAskFee >= 0;
    }

    /**
     * Any non-zero isLogout counts as not online, so the int default 0 reads as online when the
     * value was never set.
     */
    public boolean isOnline() {
        return isLogout == 0;
    }

    
    /**
     * 获取头信息中的某个字段
     */
    private String getHeaderValue(String headerName) {
        // An empty name returns "" at once, while a name with no match returns null. isInXingJiang
        // tests the result with TextUtils.isEmpty, which covers both cases.
        if (headerName.isEmpty()) {
            return "";
        }
        String headValue = null;
        // Reads the session-wide traceinfo header, which is parsed as key=value pairs joined by
        // ';'. A missing or empty header leaves the result null.
        String traceInfo = Session.getInstance().getHeaders().get("traceinfo");
        if (traceInfo != null && !traceInfo.isEmpty()) {
            String[] firstStageTraceInfoArray = traceInfo.split(";");
            for (String singleTraceInfo : firstStageTraceInfoArray) {
                // Each pair is split on '='. The length check skips a key with no value. For the
                // name "city", the header "k=1;city=x%20y" yields the decoded value "x y".
                String[] singleTraceInfoArray = singleTraceInfo.split("=");
                if (headerName.equals(singleTraceInfoArray[0]) && singleTraceInfoArray.length > 1) {
                    // The loop does not stop at a match, so if a key repeats, the last pair's
                    // value is returned. Only the text between the first and second '=' is kept.
                    headValue = URLDecoder.decode(singleTraceInfoArray[1]);
                }
            }
        }
        return headValue;
    }
    
    private boolean isInXingJiang() {
        // The region comes from the request headers held by Session, not from any field of this
        // object, so each call reads the headers as they are at that moment.
        String city = getHeaderValue("city");
        if (!TextUtils.isEmpty(city)) {
            return city.contains("新疆");
        } else {
            return false;
        }
    }

    public boolean isSupportXinjiang() {
        return isSupportXinjiang == 1;
    }

    /**
     * Returns an int (1 or 0), not a boolean. The && short-circuits, so the header is parsed only
     * when isSupportXinjiang is exactly 1.
     */
    public int isSupportXinjiangAndLocationInXinJiang() {
        return isSupportXinjiang == 1 && isInXingJiang() ? 1 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the object. The fee fields are
     * read directly, not through setDoctorAskConfig, so the parcelled picAskFee, roundAskFee and
     * roundAskRound are kept exactly as written.
     */
    public void readFromParcel(Parcel in) {
        userId = in.readInt();
        departmentId = in.readInt();
        parentDepartmentId = in.readInt();
        parentDepartmentName = in.readString();
        askCount = in.readInt();
        avgResponse = in.readLong();
        hospitalId = in.readInt();
        isMakePrescribe = in.readInt();
        isPayVisit = in.readInt();
        realName = in.readString();
        headImg = in.readString();
        doctorTitle = in.readString();
        departmentName = in.readString();
        hospitalName = in.readString();
        hospitalAlias = in.readString();
        introduce = in.readString();
        skill = in.readString();
        visitNumber = in.readInt();
        isLogout = in.readInt();
        goodAppraiseRate = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false. Any non-zero byte reads back as
        // true.
        patientIsBindDoctor = in.readByte() != 0;
        askFee = in.readInt();
        // The DoctorReceptionInfo class loader lets readParcelable create that type. A null
        // written by writeParcelable reads back as null.
        recent2DayOfReceptionTime = in.readParcelable(DoctorReceptionInfo.class.getClassLoader());
        receptionStatus = in.readByte() != 0;
        userStatus = in.readInt();
        isLoginData = in.readByte() != 0;
        updateTime = in.readLong();
        isSelected = in.readByte() != 0;
        receptionDescription = in.readString();
        isSupportXinjiang = in.readInt();
        announcement = in.readString();
        freeServiceStr = in.readString();
        onDutyStatus = in.readByte() != 0;
        // Pairs with writeStringList, so a null list written reads back as null rather than empty.
        receptionTimeCode = in.createStringArrayList();
        registrationStatus = in.readByte() != 0;
        isFollow = in.readByte()!=0;
        fansCount = in.readInt();
        businessSource = in.readInt();
        // Rebuilds each entry with DoctorAskConfig.CREATOR, which matches the writeTypedList call
        // on the write side.
        doctorAskConfig = in.createTypedArrayList(DoctorAskConfig.CREATOR);
        roundAskFee = in.readInt();
        roundAskRound = in.readInt();
        // Read last because writeToParcel writes it last, after the two round fields.
        picAskFee = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(userId);
        parcel.writeInt(departmentId);
        parcel.writeInt(parentDepartmentId);
        parcel.writeString(parentDepartmentName);
        parcel.writeInt(askCount);
        parcel.writeLong(avgResponse);
        parcel.writeInt(hospitalId);
        parcel.writeInt(isMakePrescribe);
        parcel.writeInt(isPayVisit);
        parcel.writeString(realName);
        parcel.writeString(headImg);
        parcel.writeString(doctorTitle);
        parcel.writeString(departmentName);
        parcel.writeString(hospitalName);
        parcel.writeString(hospitalAlias);
        parcel.writeString(introduce);
        parcel.writeString(skill);
        parcel.writeInt(visitNumber);
        parcel.writeInt(isLogout);
        parcel.writeString(goodAppraiseRate);
        parcel.writeByte((byte) (patientIsBindDoctor ? 1 : 0));
        parcel.writeInt(askFee);
        parcel.writeParcelable(recent2DayOfReceptionTime, i);
        parcel.writeByte((byte) (receptionStatus ? 1 : 0));
        parcel.writeInt(userStatus);
        parcel.writeByte((byte) (isLoginData ? 1 : 0));
        parcel.writeLong(updateTime);
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeString(receptionDescription);
        parcel.writeInt(isSupportXinjiang);
        parcel.writeString(announcement);
        parcel.writeString(freeServiceStr);
        parcel.writeByte((byte) (onDutyStatus ? 1 : 0));
        parcel.writeStringList(receptionTimeCode);
        parcel.writeByte((byte) (registrationStatus ? 1 : 0));
        parcel.writeByte((byte) (isFollow ? 1 : 0));
        parcel.writeInt(fansCount);
        parcel.writeInt(businessSource);
        parcel.writeTypedList(doctorAskConfig);
        parcel.writeInt(roundAskFee);
        parcel.writeInt(roundAskRound);
        parcel.writeInt(picAskFee);
    }

    /**
     * Used by CREATOR. Field initializers such as picAskFee = -1 run first, and readFromParcel
     * then overwrites them with the parcelled values.
     */
    public DoctorInfo(Parcel in) {
        readFromParcel(in);
    }

}
