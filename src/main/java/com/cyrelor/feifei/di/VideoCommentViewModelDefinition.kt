/*
 * A Koin definition function that creates VideoCommentViewModel with no dependencies from the
 * scope or the parameters.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.shortdrama.VideoCommentViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** ViewModel依赖注入定义 - VideoCommentViewModel */
internal object VideoCommentViewModelDefinition :
        (Scope, ParametersHolder) -> VideoCommentViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoCommentViewModel {
        // Returns a new instance on every call.
        return VideoCommentViewModel()
    }
}
