/*
 * Serializable column record. Its type takes one of the companion TYPE_ constants to mark title
 * rows or followed and general column entries, and 0 means no type.
 */
package com.ralvonia.healthnews.model

import java.io.Serializable

/**
 * @description 栏目model
 */
class HnColumnBean() : Serializable {

    /**
     * Fills only type and labelName, so labelCode stays null and sort stays 0.
     */
    constructor(type: Int, labelName: String?) : this() {
        this.type = type
        this.labelName = labelName
    }

    var type = 0 //0：无类型
    var labelCode: String? = null
    var labelName: String? = null
    var sort: Int? = 0
    var forbidden = false

    companion object {
        const val TYPE_TITLE_FOLLOW: Int = 1 // 关注栏目标题
        const val TYPE_COLUMN_FOLLOW_NOT_EDITABLE: Int = 2// 关注已选
        const val TYPE_COLUMN_FOLLOW_EDITABLE: Int = 3// 关注未选
        const val TYPE_TITLE_ALL: Int = 4// 全部栏目标题
        const val TYPE_COLUMN_ALL: Int = 5 //全部栏目
    }
}
