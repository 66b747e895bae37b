/*
 * Hands out the hosting activity's default view-model factory.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ShortDramaFactory15(private val fragment: Fragment): () -> ViewModelProvider.Factory
{
    // Read on each call; requireActivity throws if the fragment has no activity.
    override operator fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
