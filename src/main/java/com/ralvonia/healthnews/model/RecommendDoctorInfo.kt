package com.ralvonia.healthnews.model

/**
 * Numeric ids default to 0 and text fields to null, so absent data yields 0 or null rather than
 * failing.
 */
class RecommendDoctorInfo {
    var userId: Int = 0
    var realName: String? = null//姓名
    var headImg: String? = null//头像
    var hospitalId: Int = 0//医院id
    var hospitalName: String? = null//医院名称
    var hospitalAlias: String? = null//医院简称
    var departmentId: Int = 0//科室id
    var departmentName: String? = null//科室名称
    var parentDepartmentId: Int = 0    //一级科室id
    var parentDepartmentName: String? = null//一级科室名称
    var doctorTitle: String? = null//医生职称
    var skill: String? = null//医生擅长
    var introduce: String? = null//介绍
    var isFollow: Boolean = false //是否关注状态
    var doctorIntroduce: String? = null //医生的推荐语
    var openUserType: Int = 0 //医生身份标识
}
