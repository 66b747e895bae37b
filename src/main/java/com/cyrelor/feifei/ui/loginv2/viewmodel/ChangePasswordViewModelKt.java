/*
 * Holds two private int constants for the password-change modes: old password is 0 and
 * verification code is 1.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel;

public final class ChangePasswordViewModelKt {
    private static final int TYPE_OLD_PASSWORD = 0;
    private static final int TYPE_VERIFICATION_CODE = 1;
}
