/*
 * Hands back the fragment it was built with, unchanged, on every call.
 */
package com.cyrelor.feifei.ui.shortdrama

import androidx.fragment.app.Fragment

public class SpecialFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
