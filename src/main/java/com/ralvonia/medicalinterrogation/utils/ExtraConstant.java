/*
 * Holds the intent extra key under which a medical history list is passed.
 */
package com.ralvonia.medicalinterrogation.utils;

public class ExtraConstant {

    public static final String  EXTRA_MEDICAL_HISTORY_LIST = "medicalHistoryList";

}
