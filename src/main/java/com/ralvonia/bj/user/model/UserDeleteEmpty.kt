/*
 * Response with no fields of its own beyond the inherited code and message.
 */
package com.ralvonia.bj.user.model

class UserDeleteEmpty : UserBaseResponse<UserDeleteEmpty>() {
}
