/*
 * Serializable nav record that pairs the latest publish timestamp with a nav code, such as one of
 * the TYPE_NAV_ constants.
 */
package com.ralvonia.healthnews.model

import java.io.Serializable

/**
 * @desc 健康头条Model
 */
class HnNavBean : Serializable {
    var timeAxisMax: Long? = null //获取最新发布的时间戳
    var nav: String? = null //栏目头标识

    companion object {
        const val TYPE_NAV_RECOMMEND = "TJ" //推荐栏目对应标识
        const val TYPE_NAV_FOLLOW = "GZ" //关注栏目对应标识
    }
}
