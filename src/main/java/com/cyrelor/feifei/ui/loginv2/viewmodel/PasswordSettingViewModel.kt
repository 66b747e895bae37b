package com.cyrelor.feifei.ui.loginv2.viewmodel

import androidx.lifecycle.ViewModel

import org.koin.core.component.KoinComponent

/**
 * Uses the default KoinComponent lookup, so injections resolve from the app-wide Koin
 * container.
 */
class PasswordSettingViewModel : ViewModel(), KoinComponent
