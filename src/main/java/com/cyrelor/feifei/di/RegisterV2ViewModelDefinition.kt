/*
 * Acts as the Koin factory for RegisterV2ViewModel and builds it without injected dependencies.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.loginv2.viewmodel.RegisterV2ViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - RegisterV2ViewModel */
internal object RegisterV2ViewModelDefinition : (Scope, ParametersHolder) -> RegisterV2ViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RegisterV2ViewModel {
        // The scope and parameters are ignored, and each call makes a new instance.
        return RegisterV2ViewModel()
    }
}
