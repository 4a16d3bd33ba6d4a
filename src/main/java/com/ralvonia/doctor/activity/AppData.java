package com.ralvonia.doctor.activity;

/** Choices handed from the department screens to the question form. */
public class AppData {

    /** The question category (department) a question asked from a department screen is filed under. */
    public static String categoryId;
}
