/*
 * Waits until invoke to resolve a ProfileHelper, then asks the component's Koin scope for it with
 * the stored qualifier and parameter producer.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.ComponentCallbacks
import helper.ProfileHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileHelperInjectLambda(
   componentCallbacks: ComponentCallbacks,
   qualifier: Qualifier?,
   parameters: Function0<ParametersHolder>?
) : () -> Any? {

   private val componentCallbacks: ComponentCallbacks
   private val parameters: Function0<ParametersHolder>?
   private val qualifier: Qualifier?

   init {
      this.componentCallbacks = componentCallbacks;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   /**
    * Each call repeats the scope lookup; the Koin definition decides whether the same instance
    * comes back, and the lookup throws if no definition exists.
    */
   override fun invoke(): Any? {
      val callbacks: ComponentCallbacks = this.componentCallbacks;
      return callbacks.getKoinScope()
         .get<ProfileHelper>(ProfileHelper::class, this.qualifier, this.parameters);
   }
}
