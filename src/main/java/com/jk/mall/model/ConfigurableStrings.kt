/*
 * Mutable holder of optional dialog texts. Every field defaults to null, so callers must handle
 * missing ones.
 */
package com.jk.mall.model

import com.ralvonia.ui.model.ConfigurableDialogStrings

data class ConfigurableStrings(
    var roundInterrogationDescDialog: ConfigurableDialogStrings? = null,
    var picInterrogationDescDialog: ConfigurableDialogStrings? = null,

    //支持扫码链接提示
    var codeChainAletTips: ConfigurableDialogStrings? = null
)
