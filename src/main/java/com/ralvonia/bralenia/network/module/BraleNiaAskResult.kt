package com.ralvonia.bralenia.network.module

/**
 * 问诊内容
 * inquiryId:问诊ID
 */
class BraleNiaAskResult {

    /**
     * 问诊ID
     */
    var inquiryId: Int? = null
}
