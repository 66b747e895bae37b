/*
 * Three login states; their declared order fixes each constant's ordinal.
 */
package com.cyrelor.repository.datasource;

/**
 * 登录状态枚举
 */
enum class LoginStatus {
    None,
    GuestLogin,
    PhoneLogin;
}
