package com.cyrelor.feifei.ui.main.search

import androidx.fragment.app.Fragment

/**
 * Owner producer for viewModels(): the fragment itself.
 **/
class FragmentProvider(
    private val thisViewModels: Fragment
) : Function0<Fragment> {
    /**
     * Returns the same fragment on every call, so the store is this fragment's own.
     */
    override fun invoke() = thisViewModels
}
