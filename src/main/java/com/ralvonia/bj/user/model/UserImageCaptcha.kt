/*
 * Image captcha response with id, image, ticket and ip.
 */
package com.ralvonia.bj.user.model

/**
 * 图形验证码对象
 */
class UserImageCaptcha : UserBaseResponse<UserImageCaptcha>() {
    companion object {
        private const val serialVersionUID = -3404204624825851201L
    }

    var id: String? = null
    var image: String? = null
    var ticket: String? = null
    /**
     * Overrides the inherited code with its own backing field, replacing the base accessors.
     */
    override var code: String? = null
    var ip: String? = null
}
