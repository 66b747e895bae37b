/*
 * The Koin definition function for PasswordSettingViewModel; it needs nothing from the scope or
 * the caller parameters.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.loginv2.viewmodel.PasswordSettingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - PasswordSettingViewModel */
internal object PasswordSettingViewModelDefinition :
        (Scope, ParametersHolder) -> PasswordSettingViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PasswordSettingViewModel {
        // Returns a new instance on each invocation.
        return PasswordSettingViewModel()
    }
}
