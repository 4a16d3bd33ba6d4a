package com.ralvonia.healthnews.model

/**
 * @description 关注状态bean
 */
class AttentionStateBean(
        var doctorId: String?, //医生Id
        var isAttention: Boolean// 关注状态
)
