package com.ralvonia.doctor.activity;

/**
 * The question form opened from a department: as AskSubmitQuestionActivity, the question is
 * filed under the department chosen there (AppData.categoryId).
 */
public class AskDoctorActivity extends AskSubmitQuestionActivity {
}
