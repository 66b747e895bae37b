/*
 * Constructs MovieCategoryDetailViewModel from two values the caller passes when it asks for the
 * view model; the scope supplies nothing.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.movieseries.detail.MovieCategoryDetailViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 电影分类详情ViewModel依赖注入定义。
 * @param scope Koin作用域
 * @param parameters 包含两个Int参数
 * @return MovieCategoryDetailViewModel实例
 */
internal object MovieCategoryDetailViewModelDefinition : (Scope, ParametersHolder) -> MovieCategoryDetailViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MovieCategoryDetailViewModel {
        // The type arguments for both get calls are inferred from the constructor's parameter
        // types, so the caller must pass values that match them.
        return MovieCategoryDetailViewModel(parameters.get(), parameters.get())
    }
}
