/*
 * Returns the fragment given at construction on each invocation.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.fragment.app.Fragment

class ViewModelsFragmentProducer(private val thisViewModels: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
