/*
 * A private no-op callback object that does nothing when invoked.
 */
package com.cyrelor.feifei.juxing.ui.components

private object EmptyAction : () -> Unit { override fun invoke() {} }
