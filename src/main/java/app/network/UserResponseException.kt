/*
 * A RuntimeException that carries an optional code string as well as the message; the message is
 * stored in its own property, which can be reassigned.
 */
package app.network

class UserResponseException : RuntimeException {
    var code: String? = null
    override var message: String? = null

    constructor() : super() {}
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
