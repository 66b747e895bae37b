/*
 * Acts as the Koin factory function for ChangePhoneViewModel and creates it with no injected
 * dependencies.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.loginv2.viewmodel.ChangePhoneViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - ChangePhoneViewModel */
internal object ChangePhoneViewModelDefinition :
        (Scope, ParametersHolder) -> ChangePhoneViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChangePhoneViewModel {
        // Returns a fresh instance per call; the scope and parameters are unused.
        return ChangePhoneViewModel()
    }
}
