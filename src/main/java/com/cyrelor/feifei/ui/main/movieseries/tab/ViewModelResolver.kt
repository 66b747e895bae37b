/*
 * Builds a MovieSeriesTabViewModel through Koin when invoked. It reads the ViewModelStore from the
 * owner producer, takes creation extras from the optional producer or from the fragment's
 * defaults, and resolves the view model in the fragment's Koin scope with the given qualifier and
 * parameters.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import org.koin.core.annotation.KoinInternalApi
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

@OptIn(KoinInternalApi::class)
class ViewModelResolver(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val viewModelStoreOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val params: ParametersDefinition?
): () -> ViewModel {
    override fun invoke(): ViewModel {
        // The owner producer is called again on each invocation; nothing is cached in this class.
        val viewModelStore = viewModelStoreOwnerProducer().viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: thisViewModel.defaultViewModelCreationExtras
        val scope = thisViewModel.getKoinScope()
        return resolveViewModel(MovieSeriesTabViewModel::class, viewModelStore, null, extras, qualifier, scope, params)
    }
}
