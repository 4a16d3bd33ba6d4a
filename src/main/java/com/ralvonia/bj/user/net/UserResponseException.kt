/*
 * Runtime exception that carries a response code and a message; message is its own overriding
 * field, set by the message constructors, null otherwise, and shown with code in toString.
 */
package com.ralvonia.bj.user.net

/**
 * 请求返回的code异常
 */
class UserResponseException : RuntimeException {
    var code: String? = null
    override var message: String? = null

    constructor()

    constructor(message: String?) : super(message) {
        this.message = message
    }

    constructor(code: String?, message: String?) : super(message) {
        this.code = code
        this.message = message
    }

    override fun toString(): String {
        return "UserResponseException(code=$code, message=$message)"
    }
}
