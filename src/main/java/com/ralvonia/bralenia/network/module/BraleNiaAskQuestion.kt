package com.ralvonia.bralenia.network.module

/**
 * 添加新问诊
 */
class BraleNiaAskQuestion {
    /**
     * 患者姓名
     */
    var patientName: String? = null

    /**
     * 年龄
     */
    var ageStr: String? = null

    /**
     * 性别
     */
    var sex: Int? = null

    /**
     * 问诊的内容
     */
    var inquiryCtx: String? = null

    /**
     * 上传的图片
     */
    var questionImages: List<String>? = null

    /**
     * 咨询方向一级科室
     */
    var parentDepartmentId: String? = null

    /**
     * 咨询方向二级科室
     */
    var departmentId: String? = null

    /**
     * 疾病编码
     */
    var courseCode: String? = null
}
