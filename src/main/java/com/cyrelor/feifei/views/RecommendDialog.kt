/*
 * Shows a full-screen dialog for a daily recommended movie. Call setData to load the cover and
 * wire its tap, then call show. The close button and the cover tap both dismiss the dialog and
 * then invoke onDismiss, and the cover tap also starts playback.
 */
package com.cyrelor.feifei.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import coil.request.ImageRequest
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogRecommendBinding
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.repository.network.api.model.movie.DailyRecommend
import coil.Coil as ImageLoaders

class RecommendDialog(private val context: Context) {
    private val binding = DialogRecommendBinding.inflate(LayoutInflater.from(context))
    private val dialog = AppCompatDialog(context, R.style.PrivacyDialog_Default).also {
        // A size of -1 means match parent, so the content fills the dialog window.
        it.setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        // Back presses and outside touches cannot close it, so only the close button or the cover
        // tap dismisses it.
        it.setCancelable(false)
        it.setCanceledOnTouchOutside(false)
    }
    var onDismiss: (() -> Unit)? = null

    init {
        binding.btnClose.setOnClickListener {
            dialog.dismiss()
            onDismiss?.invoke()
        }
    }

    fun setData(dailyRecommend: DailyRecommend) {
        // The vertical cover is used only when it is non-empty; a null or empty one falls back to
        // the horizontal cover, and no image is requested if both are empty.
        val url: String? = (dailyRecommend as? DailyRecommend)?.verticalCoverUrl?.takeIf { it.isNotEmpty() }
                ?: dailyRecommend?.horizontalCoverUrl
        if (!url.isNullOrEmpty()) {
            with(binding.imageCover) {
                ImageLoaders.imageLoader(context).enqueue(ImageRequest.Builder(context).data(url).target(this).build())
            }
        }

        binding.imageCover.setOnClickListener {
            dialog.dismiss()
            onDismiss?.invoke()
            MoviePlayActivity.launchMoviePlay(context, dailyRecommend.vid, -1)
        }
    }

    fun show() {
        dialog.show()
    }
}
