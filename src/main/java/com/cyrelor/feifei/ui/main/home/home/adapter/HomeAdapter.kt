/*
 * Binds the home recommendation list as ranked movie cards. Each card shows a rank badge, cover,
 * name, section text, score and an optional favorite button, and routes clicks to
 * MovieAdapterCallback. onCreateViewHolder builds an ItemRecommendViewHolder for every view type.
 * A feed-ad holder that scales an express ad to screen width and a section-title holder are also
 * declared here.
 */
package com.cyrelor.feifei.ui.main.home.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemFeedAdBinding
import com.cyrelor.feifei.databinding.ItemMovieRecommendCardBinding
import com.cyrelor.feifei.databinding.ItemSectionTitleBinding
import com.cyrelor.feifei.ui.movie.BaseMoviePagerAdapter
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.UIUtils
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.utils.LOG
import splitties.views.onClick
import com.qmuiteam.qmui.util.QMUIDisplayHelper as ScreenUtils
import activity.asActivityOrNull

class HomeAdapter(
        private val movieAdapterCallback: MovieAdapterCallback,
        private val showCollectButton: Boolean = true
) : BaseMoviePagerAdapter(movieAdapterCallback) {

    /**
     * Renders one express feed ad into its container, sizing the ad view from the dimensions
     * reported on render success.
     */
    class FeedAdViewHolder(private val binding: ItemFeedAdBinding) : RecyclerView.ViewHolder(binding.root) {

        fun removeAd() {
            LOG.d("FeifeiAd", "removeAd")
            binding.root.removeAllViews()
        }

        fun renderFeedAd(ad: TTFeedAd, onAdDismiss: () -> Unit) {
            LOG.d("FeifeiAd", "renderFeedAd")
            try {
                val isExpressAd = ad.mediationManager?.isExpress ?: false
                // Non-express ads are not rendered, and the container is left unchanged.
                if (!isExpressAd) {
                    return
                }

                ad.setDislikeCallback(itemView.context.asActivityOrNull(), object : TTAdDislike.DislikeInteractionCallback {
                    override fun onShow() {

                    }

                    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                        onAdDismiss.invoke()
                    }

                    override fun onCancel() {

                    }
                })

                ad.setExpressRenderListener(object : MediationExpressRenderListener {
                    override fun onRenderSuccess(p0: View?, width: Float, height: Float, p3: Boolean) {
                        LOG.d("FeifeiAd", "FeedAd onRenderSuccess")
                        var adWidth: Int
                        var adHeight: Int
                        // When both sizes are negative, the ad fills the row width and wraps its
                        // height. Any other case keeps the reported aspect ratio at full screen
                        // width. For example, width 600 and height 400 on a 1080-pixel screen give
                        // 1080 * 400 / 600 = 720 pixels high, computed in Float and truncated by
                        // toInt.
                        if (width < 0 && height < 0) {
                            adWidth = RecyclerView.LayoutParams.MATCH_PARENT
                            adHeight = RecyclerView.LayoutParams.WRAP_CONTENT
                        } else {
                            adWidth = ScreenUtils.getScreenWidth(itemView.context)
                            adHeight = (adWidth * height / width).toInt()
                        }
                        val adView = ad.adView
                        if (adView != null) {
                            //动态设置view.
                            val params = FrameLayout.LayoutParams(adWidth, adHeight)
                            // addView throws if the ad view still has a parent, so it goes through
                            // UIUtils.removeFromParent first; removeAllViews drops any earlier ad.
                            UIUtils.removeFromParent(adView)

                            binding.root.removeAllViews()
                            LOG.d("FeifeiAd", "render feed ad width $adWidth, height $adHeight")
                            binding.root.addView(adView, params)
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

                // Sizing and attaching happen only in onRenderSuccess, so both listeners must be
                // set before this call.
                ad.render()
            } catch (e: Exception) {
                // Exceptions are logged and swallowed, so a failed ad leaves the row unchanged.
                LOG.e("FeifeiAd", "render error", e)
                e.printStackTrace()
            }
        }
    }

    /**
     * viewType is ignored; every row is a recommendation card carrying the adapter's
     * showCollectButton setting.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMovieViewHolder {
        val holder = ItemMovieRecommendCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemRecommendViewHolder(holder, showCollectButton)
    }

    class ItemRecommendViewHolder(
            private val binding: ItemMovieRecommendCardBinding,
            private val showCollectButton: Boolean
    ) : BaseMovieViewHolder(binding.root) {

        companion object {
            /**
             * Badge backgrounds for the first three adapter positions only.
             */
            private val topBgArray = arrayOf(R.drawable.bg_topright_top1, R.drawable.bg_topright_top2, R.drawable.bg_topright_top3)
        }

        override fun bind(entity: MovieEntity?, callback: MovieAdapterCallback) {
            if (entity == null) {
                return
            }
            GlideUtil.loadListIcon(binding.movieCover, entity.hCover, binding.movieCover)
            // The rank shown is one-based: position 0 reads NO.1, and position 3 reads NO.4.
            binding.topText.text = "NO.${bindingAdapterPosition + 1}"
            // getOrNull returns null from position 3 on, so those cards get no badge background.
            // Clearing it matters because a recycled holder may still carry a top-three
            // background.
            val bgRes = topBgArray.getOrNull(bindingAdapterPosition)
            if (bgRes != null) {
                binding.topText.setBackgroundResource(bgRes)
            } else {
                binding.topText.background = null
            }

            binding.movieName.text = entity.name
            binding.textMovieDesc.text = entity.sectionDisplayText
            binding.movieScore.text = entity.scoreDisplayText

            // show gets true only when collect buttons are enabled and the movie is not yet
            // collected.
            binding.btnFavorite.show(showCollectButton && !entity.collected)
            binding.btnFavorite.onClick {
                // bindingAdapterPosition is read when the click happens, not at bind time, so it
                // follows later moves of the row.
                callback.onMovieCollectClick(entity, bindingAdapterPosition)
            }
            binding.root.onClick {
                callback.onMovieItemClick(entity)
            }
        }

        /**
         * Partial update that refreshes only the favorite button; cover, texts and badge stay as
         * last bound. The listener is set again so the click uses the entity passed with this
         * payload.
         */
        override fun onPayload(entity: MovieEntity?, callback: MovieAdapterCallback, payload: Any) {
            if (entity == null) {
                return
            }
            binding.btnFavorite.show(showCollectButton && !entity.collected)
            binding.btnFavorite.onClick {
                callback.onMovieCollectClick(entity, bindingAdapterPosition)
            }
        }
    }

    class SectionTitleViewHolder(val binding: ItemSectionTitleBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(@StringRes stringRes: Int) {
            binding.sectionTitle.setText(stringRes)
        }
    }
}
