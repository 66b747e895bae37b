package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.profile.AccountSettingViewModel

import org.koin.core.scope.Scope

import ud.a_2

/**
 * The injected parameters are ignored, and every call builds a new view model.
 */
object AccountSettingViewModelDefinition : Function2<Scope, a_2, AccountSettingViewModel> {
    override fun invoke(scope: Scope, parameters: a_2): AccountSettingViewModel {
        return AccountSettingViewModel()
    }
}
