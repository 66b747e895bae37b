/*
 * Supplies ViewModel creation extras on demand: the given producer's extras when it yields some,
 * otherwise the hosting activity's default extras.
 */
package com.cyrelor.feifei.ui.main.profile

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasLambda(extrasProducer: Function0<CreationExtras>?, fragment: Fragment) :
   Function0<CreationExtras> {

   private val extrasProducer: Function0<CreationExtras>?
   private val fragment: Fragment

   init {
      this.extrasProducer = extrasProducer;
      this.fragment = fragment;
   }

   /**
    * Needs the fragment attached when no extras come from the producer, since requireActivity
    * throws otherwise.
    */
   override fun invoke(): CreationExtras {
      val extras: CreationExtras? = this.extrasProducer?.invoke();
      if (extras != null) {
         return extras;
      }

      // Fall back to the hosting activity's default extras
      return this.fragment.requireActivity().defaultViewModelCreationExtras;
   }
}
