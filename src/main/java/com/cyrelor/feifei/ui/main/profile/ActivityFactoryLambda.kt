/*
 * Returns the hosting activity's default ViewModel factory on each call; the fragment must be
 * attached, or requireActivity throws.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryLambda(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      val factory: ViewModelProvider.Factory =
         this.fragment.requireActivity().defaultViewModelProviderFactory;
      return factory;
   }
}
