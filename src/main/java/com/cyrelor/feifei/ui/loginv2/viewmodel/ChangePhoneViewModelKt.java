/*
 * Holds two private int constants for the phone-change modes: password is 0 and old phone is 1.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel;

public final class ChangePhoneViewModelKt {
    private static final int TYPE_OLD_PHONE = 1;
    private static final int TYPE_PASSWORD = 0;
}
