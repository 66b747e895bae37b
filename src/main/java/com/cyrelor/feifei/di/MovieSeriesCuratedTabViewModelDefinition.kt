/*
 * Builds MovieSeriesCuratedTabViewModel around a SavedStateHandle taken from the Koin scope. Its
 * state is therefore tied to whatever handle that scope provides.
 */
package com.cyrelor.feifei.di

import androidx.lifecycle.SavedStateHandle
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesCuratedTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - MovieSeriesCuratedTabViewModel */
internal object MovieSeriesCuratedTabViewModelDefinition :
    (Scope, ParametersHolder) -> MovieSeriesCuratedTabViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MovieSeriesCuratedTabViewModel {
        // The handle is resolved with no qualifier and no parameters. The scope must be able to
        // provide a SavedStateHandle, or creation fails.
        return MovieSeriesCuratedTabViewModel(scope.get(SavedStateHandle::class, null, null))
    }
}
