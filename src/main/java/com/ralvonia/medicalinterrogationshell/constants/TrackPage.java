package com.ralvonia.medicalinterrogationshell.constants;

/**
 * Tracking page tags; the trailing comments name each screen.
 */
public enum TrackPage {

    HOT_OFFICE, // 热门科室
    RECOMMEND_DOCTOR, // 推荐医生
    MY_INQUIRY, // 我的问诊电话
    MY_DOCTOR_MORE, // 我的家庭医生医生推荐更多
}
