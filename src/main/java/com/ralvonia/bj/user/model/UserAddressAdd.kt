package com.ralvonia.bj.user.model

/**
 * The server's answer to adding a delivery address.
 */
class UserAddressAdd : UserBaseResponse<UserAddressAdd>()
