package com.ralvonia.healthnews.model

/**
 * @description 资讯更新状态红点
 */
class HnRedPointBean(val isShow: Boolean)
