package com.ralvonia.bralenia.network.module

/**
 * 微问诊问诊限制
 */
class BraleNiaAskLimit {

    /**
     * 问诊类型，0：不可以问诊，1：可以新建问诊
     */
    var status = 0

    /**
     * 提示消息
     */
    var tip: String? = null
}
