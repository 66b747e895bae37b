/*
 * Returns the hosting activity's ViewModelStore on each call; requireActivity throws if the
 * fragment is not attached.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreLambda(private val fragment: Fragment) : Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return this.fragment.requireActivity().viewModelStore;
   }
}
