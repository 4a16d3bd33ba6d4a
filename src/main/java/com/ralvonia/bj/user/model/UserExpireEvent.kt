/*
 * Carries an expiry code and message; the no-argument constructor leaves the code at "401".
 */
package com.ralvonia.bj.user.model

class UserExpireEvent {
    private var expireCode: String? = "401"
    private var expireMsg: String? = null

    constructor()
    constructor(expireMsg: String?, expireCode: String?) {
        this.expireMsg = expireMsg
        this.expireCode = expireCode
    }
}
