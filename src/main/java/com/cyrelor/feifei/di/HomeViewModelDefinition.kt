/*
 * The Koin definition function for HomeViewModel, which takes no dependencies from the scope or
 * the parameters.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.home.home.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - HomeViewModel */
internal object HomeViewModelDefinition : (Scope, ParametersHolder) -> HomeViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // Each call constructs a new instance.
        return HomeViewModel()
    }
}
