/*
 * Shows at most one mediated feed ad in a single-row RecyclerView adapter. showFeedAd stores the
 * ad and rebinds row 0. Binding then either clears the holder's container or starts express
 * rendering. The rendered ad view enters the container only from the render-success callback.
 * Choosing an option in the ad's dislike dialog calls onAdDismiss, and removing the ad is left to
 * that caller.
 */
package com.cyrelor.feifei.ui.main.home.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.cyrelor.feifei.databinding.ItemFeedAdBinding
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.utils.LOG
import activity.asActivityOrNull

class FeedAdContainerAdapter(
        private val onAdDismiss: () -> Unit
) : RecyclerView.Adapter<FeedAdContainerAdapter.FeedAdViewHolder>() {

    /**
     * Read on every bind; null makes the row bind with an empty container.
     */
    private var feedAd: TTFeedAd? = null

    fun showFeedAd(feedAd: TTFeedAd?) {
        this.feedAd = feedAd
        // Position 0 is the only row, so this alone rebinds it with the new ad or clears it.
        notifyItemChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedAdViewHolder {
        val binding = ItemFeedAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeedAdViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeedAdViewHolder, position: Int) {
        val feedAd = this.feedAd
        if (feedAd == null) {
            holder.removeAd()
        } else {
            holder.renderFeedAd(feedAd, onAdDismiss)
        }
    }

    override fun getItemCount(): Int = 1

    class FeedAdViewHolder(val binding: ItemFeedAdBinding) : RecyclerView.ViewHolder(binding.root) {

        fun removeAd() {
            LOG.d("FeifeiAd", "removeAd")
            binding.root.removeAllViews()
        }

        fun renderFeedAd(ad: TTFeedAd, onAdDismiss: () -> Unit) {
            LOG.d("FeifeiAd", "renderFeedAd")
            try {
                val isExpressAd = ad.mediationManager?.isExpress ?: false
                // Non-express ads return here without rendering, so the container keeps whatever
                // it already held.
                if (!isExpressAd) {
                    return
                }

                ad.setDislikeCallback(itemView.context.asActivityOrNull(), object : TTAdDislike.DislikeInteractionCallback {

                    override fun onShow() {

                    }

                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        // Only a dislike choice reports dismissal; onShow and onCancel do nothing.
                        onAdDismiss.invoke()
                    }

                    override fun onCancel() {

                    }
                })

                ad.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onRenderSuccess(p0: View?, width: Float, height: Float, p3: Boolean) {
                        LOG.d("FeifeiAd", "FeedAd onRenderSuccess, origin : w $width, h $height")
                        val adView = ad.adView
                        if (adView != null) {
                            // addView throws if the view already has a parent, so the ad view
                            // passes through UIUtils.removeFromParent first; removeAllViews drops
                            // any earlier ad in this row.
                            UIUtils.removeFromParent(adView)

                            binding.root.removeAllViews()
                            binding.root.addView(adView)
                        }
                    }

                    override fun onRenderFail(p0: View?, msg: String?, code: Int) {
                        LOG.d("FeifeiAd", "FeedAd onRenderFail code $code , msg: $msg")
                    }

                    override fun onAdClick() {

                    }

                    override fun onAdShow() {

                    }
                })

                // Results arrive only through the listeners set above, so they must be registered
                // before this call.
                ad.render()
            } catch (e: Exception) {
                // Any exception during setup or rendering is logged and swallowed, leaving the row
                // as it was.
                LOG.e("FeifeiAd", "render error", e)
                e.printStackTrace()
            }
        }
    }
}
