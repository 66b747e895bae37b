/*
 * Creates the UnregisterViewModel for Koin; invoke ignores its scope and parameters and returns a
 * new instance on each call.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.profile.UnregisterViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

object UnregisterViewModelDefinition : Function2<Scope, ParametersHolder, UnregisterViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnregisterViewModel {
        return UnregisterViewModel()
    }
}
