/*
 * Describes one consultation between a patient and a doctor: identifiers and names, fee and type,
 * status, a tip for each side, sex, a nested PatientRecord and a remaining count. It is
 * Parcelable, with writeToParcel and the Parcel constructor mirroring each other field by field
 * and CREATOR feeding that constructor. getProgress turns the numeric conStatus into a
 * JKIMProgress through JKIMProgress.setValue.
 */
package com.ralvonia.medicalinterrogation.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvonia.core.account.entity.Sex;
import com.ralvonia.obnolix.bean.JKIMProgress;
import com.ralvonia.medicalinterrogation.entity.PatientRecord;

public class InterrogationInfo implements Parcelable{
	/**
	 * Public string constant whose value equals its own name; nothing in this class reads it.
	 */
	public static final String INTERROGATION_PROGRESS = "INTERROGATION_PROGRESS";
	private String id;// 咨询ID
	private String patientId;
	private String patientName;
	private int doctorId;
	private String doctorName;
	private String archiveId;
	/**
	 * Starts at -1 rather than 0, so an instance built with the no-arg constructor and never given
	 * a status reports -1 from getConStatus and passes -1 into getProgress.
	 */
	private int conStatus = -1;
	private int askFee;
	private int askType;
	private boolean patientIsBindDoctor;
	private String patientTip;
	private String doctorTip;
	private Sex sex;
	private PatientRecord patientRecord;
	private int remainAskTime;

	public String getArchiveId() {
		return archiveId;
	}

	public int getAskFee() {
		return askFee;
	}

	public int getAskType() {
		return askType;
	}

	public int getConStatus() {
		return conStatus;
	}

	public int getDoctorId() {
		return doctorId;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorTip() {
		return doctorTip;
	}

	public String getId() {
		return id;
	}

	public String getPatientId() {
		return patientId;
	}

	public String getPatientName() {
		return patientName;
	}

	public PatientRecord getPatientRecord() {
		return patientRecord;
	}

	public String getPatientTip() {
		return patientTip;
	}

	/**
	 * Derived on each call rather than stored, so it follows the latest setConStatus; with the
	 * default status the argument is -1.
	 */
	public JKIMProgress getProgress(){
		return JKIMProgress.setValue(conStatus);
	}

	public int getRemainAskTime() {
		return remainAskTime;
	}

	public Sex getSex() {
		return sex;
	}

	public boolean isPatientIsBindDoctor() {
		return patientIsBindDoctor;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public void setAskFee(int askFee) {
		this.askFee = askFee;
	}

	public void setAskType(int askType) {
		this.askType = askType;
	}

	public void setConStatus(int conStatus) {
		this.conStatus = conStatus;
	}

	public void setDoctorId(int doctorId) {
		this.doctorId = doctorId;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public void setDoctorTip(String doctorTip) {
		this.doctorTip = doctorTip;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	public void setPatientIsBindDoctor(boolean patientIsBindDoctor) {
		this.patientIsBindDoctor = patientIsBindDoctor;
	}

	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}

	public void setPatientRecord(PatientRecord patientRecord) {
		this.patientRecord = patientRecord;
	}

	public void setPatientTip(String patientTip) {
		this.patientTip = patientTip;
	}

	public void setRemainAskTime(int remainAskTime) {
		this.remainAskTime = remainAskTime;
	}

	public void setSex(Sex sex) {
		this.sex = sex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.patientId);
		dest.writeString(this.patientName);
		dest.writeInt(this.doctorId);
		dest.writeString(this.doctorName);
		dest.writeString(this.archiveId);
		dest.writeInt(this.conStatus);
		dest.writeInt(this.askFee);
		dest.writeInt(this.askType);
		// The boolean is stored as one byte, 1 for true and 0 for false; the reader treats any
		// non-zero byte as true.
		dest.writeByte(this.patientIsBindDoctor ? (byte) 1 : (byte) 0);
		dest.writeString(this.patientTip);
		dest.writeString(this.doctorTip);
		// Sex is sent as its enum ordinal, with -1 marking null. The reader maps -1 back to null
		// and otherwise indexes Sex.values(), so both sides must see the same constant order; for
		// example, ordinal 1 becomes the second constant.
		dest.writeInt(this.sex == null ? -1 : this.sex.ordinal());
		// writeParcelable records the nested record's class along with its data, and the reader
		// loads it with PatientRecord's class loader.
		dest.writeParcelable(this.patientRecord, flags);
		dest.writeInt(this.remainAskTime);
	}

	public InterrogationInfo() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; a new field needs matching
	 * changes at the same position in both places.
	 */
	public InterrogationInfo(Parcel in) {
		this.id = in.readString();
		this.patientId = in.readString();
		this.patientName = in.readString();
		this.doctorId = in.readInt();
		this.doctorName = in.readString();
		this.archiveId = in.readString();
		this.conStatus = in.readInt();
		this.askFee = in.readInt();
		this.askType = in.readInt();
		this.patientIsBindDoctor = in.readByte() != 0;
		this.patientTip = in.readString();
		this.doctorTip = in.readString();
		int tmpSex = in.readInt();
		// Any value other than -1 is used directly as an index into Sex.values(), so it must be a
		// valid ordinal.
		this.sex = tmpSex == -1 ? null : Sex.values()[tmpSex];
		this.patientRecord = in.readParcelable(PatientRecord.class.getClassLoader());
		this.remainAskTime = in.readInt();
	}

	public static final Creator<InterrogationInfo> CREATOR = new Creator<InterrogationInfo>() {
		@Override
		public InterrogationInfo createFromParcel(Parcel source) {
			return new InterrogationInfo(source);
		}

		@Override
		public InterrogationInfo[] newArray(int size) {
			return new InterrogationInfo[size];
		}
	};
}
