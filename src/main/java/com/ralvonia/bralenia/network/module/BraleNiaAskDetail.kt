package com.ralvonia.bralenia.network.module

/**
 * 问诊详情数据
 */
class BraleNiaAskDetail {

    /**
     * 问诊结果
     */
    var inquiryDetail: BraleNiaReplyDetail? = null

    /**
     * 医生信息
     */
    var doctorInfo: BraleNiaDoctorInfo? = null
}
