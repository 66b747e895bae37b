/*
 * Resolves a GuestHelper from the Koin scope of the given component only when invoke is called,
 * not at construction. The stored qualifier and parameter producer are passed to that scope lookup
 * unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.cyrelor.feifei.ui.main.profile

import android.content.ComponentCallbacks
import com.cyrelor.feifei.helper.GuestHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class GuestHelperInjectLambda(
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
    * A null qualifier and null parameters ask for the unqualified definition without parameters.
    */
   override fun invoke(): Any? {
      val callbacks: ComponentCallbacks = this.componentCallbacks;
      return callbacks.getKoinScope()
         .get<GuestHelper>(GuestHelper::class, this.qualifier, this.parameters);
   }
}
