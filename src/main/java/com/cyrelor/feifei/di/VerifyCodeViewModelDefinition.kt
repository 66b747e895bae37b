/*
 * The Koin definition function for VerifyCodeViewModel, which draws nothing from the scope or the
 * parameters.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.loginv2.viewmodel.VerifyCodeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** 验证码ViewModel依赖注入定义。 */
internal object VerifyCodeViewModelDefinition : (Scope, ParametersHolder) -> VerifyCodeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VerifyCodeViewModel {
        // A new instance is created on each invocation.
        return VerifyCodeViewModel()
    }
}
