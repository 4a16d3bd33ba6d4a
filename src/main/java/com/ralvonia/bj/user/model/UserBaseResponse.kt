/*
 * Base for the response models: nullable code and message, left open so subclasses can override
 * them.
 */
package com.ralvonia.bj.user.model

import java.io.Serializable

open class UserBaseResponse<T> : Serializable {
    open var message: String? = null
    open var code: String? = null

    constructor()

    constructor(code: String?, message: String?) {
        this.code = code
        this.message = message
    }
}
