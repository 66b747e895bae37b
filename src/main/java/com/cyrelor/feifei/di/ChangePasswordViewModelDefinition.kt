/*
 * Builds ChangePasswordViewModel on demand as a Koin definition, without consulting the scope or
 * any caller parameters.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePasswordViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - ChangePasswordViewModel */
internal object ChangePasswordViewModelDefinition :
        (Scope, ParametersHolder) -> ChangePasswordViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePasswordViewModel {
        // Each invocation returns a new instance.
        return ChangePasswordViewModel()
    }
}
