package com.ralvonia.bralenia.network.module

/**
 * 医生信息
 */
class BraleNiaDoctorInfo {

    /**
     * 医生姓名
     */
    var realName: String? = null

    /**
     * 医生头像
     */
    var headImg: String? = null

    /**
     * 医生id
     */
    var userId: String? = null

    /**
     * 就诊医院
     */
    var hospitalName: String? = null

    /**
     * 科室
     */
    var departmentName: String? = null

    /**
     * 医生职位
     */
    var doctorTitle: String? = null

    /**
     * 是否是患者绑定医生
     */
    var patientIsBindDoctor: Boolean? = false
}
