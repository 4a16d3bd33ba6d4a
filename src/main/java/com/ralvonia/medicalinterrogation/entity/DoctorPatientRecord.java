/*
 * Carries one doctor–patient record of ten String fields (codes and ids, the archive's name, age,
 * sex and note, an ask fee and a creation time) and makes it Parcelable. writeToParcel writes the
 * fields in their declared order, and the Parcel constructor, reached via CREATOR, reads them back
 * in that same order, so the two lists are tied position by position.
 */
package com.ralvonia.medicalinterrogation.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorPatientRecord implements Parcelable{
	/**
	 * Android looks this up by the field name CREATOR when unparceling; newArray only allocates an
	 * array whose slots are all null.
	 */
	public static final Parcelable.Creator<DoctorPatientRecord> CREATOR = new Creator<DoctorPatientRecord>() {
		@Override
		public DoctorPatientRecord[] newArray(int size) {
			return new DoctorPatientRecord[size];
		}
		@Override
		public DoctorPatientRecord createFromParcel(Parcel source) {
			return new DoctorPatientRecord(source);
		}
	};

	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	public String getApplicationCode() {
		return applicationCode;
	}

	public void setApplicationCode(String applicationCode) {
		this.applicationCode = applicationCode;
	}

	public String getArchiveAge() {
		return archiveAge;
	}

	public void setArchiveAge(String archiveAge) {
		this.archiveAge = archiveAge;
	}

	public String getArchiveId() {
		return archiveId;
	}

	public void setArchiveId(String archiveId) {
		this.archiveId = archiveId;
	}

	public String getArchiveName() {
		return archiveName;
	}

	public void setArchiveName(String archiveName) {
		this.archiveName = archiveName;
	}

	public String getArchiveNote() {
		return archiveNote;
	}

	public void setArchiveNote(String archiveNote) {
		this.archiveNote = archiveNote;
	}

	public String getArchiveSex() {
		return archiveSex;
	}

	public void setArchiveSex(String archiveSex) {
		this.archiveSex = archiveSex;
	}

	public String getAskFee() {
		return askFee;
	}

	public void setAskFee(String askFee) {
		this.askFee = askFee;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(String doctorId) {
		this.doctorId = doctorId;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	/**
	 * Every field, askFee, archiveAge and createTime among them, is a String, so no number or date
	 * parsing happens on the way into or out of a Parcel.
	 */
	private String applicationCode;
	private String archiveAge;
	private String archiveId;
	private String archiveName;
	private String archiveNote;
	private String archiveSex;
	private String askFee;
	private String createTime;
	private String doctorId;
	private String patientId;

	/**
	 * Makes ten writeString calls in a fixed order; a field such as archiveName that is null is
	 * written as a null string and read back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.applicationCode);
		dest.writeString(this.archiveAge);
		dest.writeString(this.archiveId);
		dest.writeString(this.archiveName);
		dest.writeString(this.archiveNote);
		dest.writeString(this.archiveSex);
		dest.writeString(this.askFee);
		dest.writeString(this.createTime);
		dest.writeString(this.doctorId);
		dest.writeString(this.patientId);
	}

	public DoctorPatientRecord() {
	}
	/**
	 * Reads exactly ten strings; if one read were dropped or moved, each later field would take
	 * its neighbour's value, for example patientId getting the doctor id.
	 */
	public DoctorPatientRecord(Parcel dest) {
		this.applicationCode = dest.readString();
		this.archiveAge = dest.readString();
		this.archiveId = dest.readString();
		this.archiveName = dest.readString();
		this.archiveNote = dest.readString();
		this.archiveSex = dest.readString();
		this.askFee = dest.readString();
		this.createTime = dest.readString();
		this.doctorId = dest.readString();
		this.patientId = dest.readString();
	}

}
