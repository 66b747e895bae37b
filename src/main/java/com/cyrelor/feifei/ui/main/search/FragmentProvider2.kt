/*
 * Hands back the wrapped fragment on every call, unchanged.
 */
package com.cyrelor.feifei.ui.main.search

import androidx.fragment.app.Fragment

internal class FragmentProvider2(
    private val thisViewModels: Fragment
) : Function0<Fragment> {
    override fun invoke() = thisViewModels
}
