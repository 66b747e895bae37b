/*
 * Returns the hosting activity's store, so view models outlive this fragment and are shared across
 * it.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ShortDramaStore16(private val fragment: Fragment): () -> ViewModelStore
{
    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
