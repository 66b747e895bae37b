/*
 * Creates the ShortVideoViewModel for Koin; invoke ignores the scope and parameters it receives
 * and returns a new instance on each call.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

object ShortVideoViewModelDefinition : Function2<Scope, ParametersHolder, ShortVideoViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ShortVideoViewModel {
        return ShortVideoViewModel()
    }
}
