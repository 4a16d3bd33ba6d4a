/*
 * Reports the SDK start outcome: a nullable module result on success, or a nullable message on
 * failure.
 */
package com.ralvonia.security.callback

import com.ralvonia.security.bean.MoudleBean

interface OnStartSdkListener {
    //开启sdk成功
    fun onStartSdkSuccess(result: MoudleBean?)

    //开启sdk失败
    fun onStartSdkFail(errorMsg: String?)
}
