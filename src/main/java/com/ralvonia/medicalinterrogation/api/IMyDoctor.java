/*
 * Navigation hooks for the department list screen and the my-doctor screen.
 */
package com.ralvonia.medicalinterrogation.api;

public interface IMyDoctor {

    /**
     * 跳转至科室页面
     */
    void startDepartmentListActivity();

    /**
     * 跳转至我的问诊医生
     */
    void startMyDoctorFragment();
}
