package com.ralvonia.healthnews.model

/**
 * @description 关注医生信息
 */
class AttentionDoctorInfo {
    var fanId: String? = null//id
    var idolId: String? = null //doctor userid
    var idolHeadImg: String? = null //头像
    var idolName: String? = null //姓名
    var idolTitle: String? = null//医生职称
    var idolDepartment: String? = null //科室
    var openUserType = 0 //医生身份标识

    var doctorIntroduce: String? = null //介绍
    var updateTime: String? = null

    /**
     * Defaults to true, so an entry counts as followed unless the data says otherwise.
     */
    var isFollow = true //是否关注状态
}
