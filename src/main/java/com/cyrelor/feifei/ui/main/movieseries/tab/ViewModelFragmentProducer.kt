/*
 * Supplies the fragment it was constructed with every time it is invoked.
 */
package com.cyrelor.feifei.ui.main.movieseries.tab

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val thisViewModel: Fragment): () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModel
    }
}
