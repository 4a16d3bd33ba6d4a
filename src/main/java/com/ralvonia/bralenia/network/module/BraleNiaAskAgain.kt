package com.ralvonia.bralenia.network.module

/**
 * 继续追问
 */
class BraleNiaAskAgain {
    /**
     * 问诊的id
     */
    var inquiryId: String? = null

    /**
     * 问诊的内容
     */
    var inquiryCtx: String? = null

    /**
     * 续问上传的图片
     */
    var questionImages: List<String>? = null
}
