/*
 * Opens the VIP card screen when invoked.
 */
package com.cyrelor.feifei.ui.main.shortdrama

import android.content.Intent
import com.cyrelor.feifei.ui.vip.VipCardActivity

internal class ShortDramaRewardVip(private val fragment: ShortDramaFragment): () -> Unit
{
    override operator fun invoke(): Unit
    {
        // The hosting activity serves as Intent context and starter; throws if the fragment is
        // detached.
        fragment.requireActivity().run {
            val intent = Intent(this, VipCardActivity::class.java)
            startActivity(intent)
        }
    }
}
