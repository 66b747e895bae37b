/*
 * Builds LoginV2ViewModel for Koin as a plain function object and ignores the scope and any
 * parameters.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.loginv2.viewmodel.LoginV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - LoginV2ViewModel */
internal object LoginV2ViewModelDefinition : (Scope, ParametersHolder) -> LoginV2ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LoginV2ViewModel {
        // Returns a fresh instance with no dependencies on each call.
        return LoginV2ViewModel()
    }
}
