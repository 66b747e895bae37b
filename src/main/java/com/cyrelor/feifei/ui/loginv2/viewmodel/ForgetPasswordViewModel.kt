/*
 * Keeps phone and cocde as mutable strings, both empty at start, in a Koin-aware ViewModel.
 */
package com.cyrelor.feifei.ui.loginv2.viewmodel

import androidx.lifecycle.ViewModel
import org.koin.core.component.KoinComponent

class ForgetPasswordViewModel :
    ViewModel(),
    KoinComponent {
    var phone = ""
    var cocde = ""
}
