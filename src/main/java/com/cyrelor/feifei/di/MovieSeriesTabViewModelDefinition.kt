/*
 * Creates MovieSeriesTabViewModel from two values the caller supplies, and leaves the scope
 * unused.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 电影分类Tab页ViewModel依赖注入定义。
 * @param scope Koin作用域
 * @param parameters 包含两个Int参数
 * @return MovieSeriesTabViewModel实例
 */
internal object MovieSeriesTabViewModelDefinition : (Scope, ParametersHolder) -> MovieSeriesTabViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MovieSeriesTabViewModel {
        // Both get calls infer their types from the constructor, so the injection site must pass
        // matching values or resolution fails.
        return MovieSeriesTabViewModel(parameters.get(), parameters.get())
    }
}
