package com.ralvonia.bralenia.network.module

/**
 * 问诊详情的问诊结果
 */
class BraleNiaReplyDetail {

    /**
     * 续问过程
     */
    var dialogueList: List<String>? = null

    /**
     * 回复分析
     */
    var replyAnalysis: String? = null

    /**
     * 建议
     */
    var replySuggest: String? = null

    /**
     * 回复时间
     */
    var replyTime: Long = 0

    /**
     * 问诊开始的时间
     */
    var startTime: Long = 0

    /**
     * 倒计时结束的时间
     */
    var overCountdown: Int? = null

    /**
     * 状态 17.等待医生回复,18 医生已回复，20 是已结束，21 是未解答超时关闭 无续问
     */
    var status: Int? = null

    /**
     * 医生头像
     */
    var doctorImage: String? = null

    /**
     * 医生姓名
     */
    var doctorName: String? = null

    /**
     * 科室名称
     */
    var departmentName: String? = null

    /**
     * 问诊id
     */
    var inquiryId: String? = null

    /**
     * 医生id
     */
    var doctorId: String? = null

    /**
     * 年龄
     */
    var ageStr: String? = null

    /**
     * 性别
     */
    var sex: Int? = null

    /**
     * 问诊的问题
     */
    var inquiryCtx: String? = null

    /**
     * 剩余续问次数
     */
    var remainAsk: Int = 0

    /**
     * 上次提交的图片
     */
    var questionImages: List<String>? = null

    /**
     * 是否评价是0没有，1有
     */
    var evaluateStatus: Int? = null
}
