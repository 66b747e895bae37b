/*
 * Supplies the function Koin calls to build an AppVersionCheckViewModel. It is typed as a plain
 * function from Scope and ParametersHolder, so it fits where a definition lambda is expected.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.AppVersionCheckViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - AppVersionCheckViewModel */
internal object AppVersionCheckViewModelDefinition :
        (Scope, ParametersHolder) -> AppVersionCheckViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppVersionCheckViewModel {
        // Ignores both the scope and the parameters, and constructs a fresh instance on each call.
        return AppVersionCheckViewModel()
    }
}
