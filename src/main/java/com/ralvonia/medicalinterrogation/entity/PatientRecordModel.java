/*
 * Requires each implementing record to report an int item type.
 */
package com.ralvonia.medicalinterrogation.entity;

public interface PatientRecordModel {
    public int getItemType();
}
