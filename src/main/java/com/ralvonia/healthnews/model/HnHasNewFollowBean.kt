package com.ralvonia.healthnews.model

/**
 * @description 是否有新的关注资讯信息
 */
class HnHasNewFollowBean(val hasNew: Boolean)
