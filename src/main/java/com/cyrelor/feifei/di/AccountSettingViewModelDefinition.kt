/*
 * Creates the AccountSettingViewModel for Koin; invoke ignores the scope and parameters it
 * receives and returns a new instance on each call.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.profile.AccountSettingViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

object AccountSettingViewModelDefinition : Function2<Scope, ParametersHolder, AccountSettingViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AccountSettingViewModel {
        return AccountSettingViewModel()
    }
}
