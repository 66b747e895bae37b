/*
 * Pairs an account string with a password string as one immutable request value.
 */
package com.cyrelor.repository.network.api.model.user

data class LoginRequestBody (
    val account: String,
    val password: String
)
