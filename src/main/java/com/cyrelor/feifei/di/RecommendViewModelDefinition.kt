/*
 * Creates the RecommendViewModel for Koin; invoke ignores the scope and parameters it receives and
 * returns a new instance on each call.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.home.recommend.RecommendViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

object RecommendViewModelDefinition : Function2<Scope, ParametersHolder, RecommendViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RecommendViewModel {
        return RecommendViewModel()
    }
}
