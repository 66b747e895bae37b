/*
 * Creates the ProfileViewModel for Koin; invoke ignores its scope and parameters and returns a new
 * instance on each call.
 */
package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.profile.ProfileViewModel

import org.koin.core.scope.Scope

import org.koin.core.parameter.ParametersHolder

object ProfileViewModelDefinition : Function2<Scope, ParametersHolder, ProfileViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProfileViewModel {
        return ProfileViewModel()
    }
}
