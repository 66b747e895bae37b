/*
 * When invoked, starts WalletActivity through its start helper with the fragment's context.
 */
package com.cyrelor.feifei.ui.main.profile

import com.cyrelor.feifei.ui.wallet.WalletActivity

/** 打开钱包页面 */
internal class OpenWalletAction(private val fragment: ProfileFragment) {

    operator fun invoke() {
        WalletActivity.start(fragment.requireContext())
    }
}
