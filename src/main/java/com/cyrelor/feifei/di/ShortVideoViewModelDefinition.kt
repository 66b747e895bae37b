package com.cyrelor.feifei.di

import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoViewModel

import org.koin.core.scope.Scope

import ud.a_2

/**
 * The injected parameters are ignored, and every call builds a new view model.
 */
object ShortVideoViewModelDefinition : Function2<Scope, a_2, ShortVideoViewModel> {
    override fun invoke(scope: Scope, parameters: a_2): ShortVideoViewModel {
        return ShortVideoViewModel()
    }
}
