/*
 * Wraps a list page response as one untyped, nullable list.
 */
package com.ralvonia.domain

/**
 * 视频馆列表页面响应数据
 */
class VirtualListDataBean {
    var data: List<Any>? = null
}
