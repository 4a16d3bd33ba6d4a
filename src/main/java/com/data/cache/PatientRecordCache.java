package com.data.cache;

/**
 * The locally cached patient record of the signed-in user.
 */
public class PatientRecordCache {
    public String name;
    public String age;
    public String sex;
}
