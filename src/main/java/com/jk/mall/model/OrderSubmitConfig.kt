package com.jk.mall.model

/**
 * 提交订单页面相关配置
 */
data class OrderSubmitConfig (var freeExpressAvailable:String? = null)
