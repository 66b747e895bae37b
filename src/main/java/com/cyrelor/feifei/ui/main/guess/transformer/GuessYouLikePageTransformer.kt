/*
 * Positions each ViewPager2 page by its offset from the center, where 0 is the centered page and
 * ±1 is one page away. The offset is clamped to [-1, 1] and its magnitude drives three effects
 * together: a tilt of up to ROTATE_DEGREE, a downward shift of up to TRANSLATE_Y_DP, and fading of
 * four child views while the page itself stays opaque. For example, position 0.5 gives a 2.5°
 * tilt, an 8 dp drop and content alpha 0.5. Pages beyond ±1 are hidden, and scale is reset on
 * every call.
 */
package com.cyrelor.feifei.ui.main.guess.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.cyrelor.feifei.R
import splitties.dimensions.dip

/**
 * Tilts and lowers pages as they move away from the center, fading their
 * content while the page itself stays opaque.
 */
class GuessYouLikePageTransformer : ViewPager2.PageTransformer {

    /**
     * Upper bounds for the tilt in degrees and the drop in dp, both reached at offset ±1.
     */
    companion object {
        private const val ROTATE_DEGREE = 5f
        private const val TRANSLATE_Y_DP = 16
    }

    override fun transformPage(page: View, position: Float) {
        // Views are looked up on every call, and the safe calls below skip any that a page layout
        // lacks.
        val contentLayer = page.findViewById<View>(R.id.background_view)
        val titleView = page.findViewById<View>(R.id.text_title)
        val yearView = page.findViewById<View>(R.id.text_year)
        val buttonContainer = page.findViewById<View>(R.id.button_container)

        // Converts dp to pixels for the page's display, so 16 dp becomes 32 px at density 2.
        val maxTranslation = page.context.dip(TRANSLATE_Y_DP)
        // Clamping makes every value derived below stay within its range even when the page is far
        // off screen.
        val absPos = kotlin.math.abs(position.coerceIn(-1f, 1f))
        val translationY = absPos * maxTranslation
        val contentAlpha = 1f - absPos

        when {
            // Pages more than one slot away are made invisible and their vertical shift is
            // cleared.
            position < -1f -> {
                page.alpha = 0f
                page.translationY = 0f
            }
            position <= 0f -> {
                page.alpha = 1f
                // Pages on the left tilt counter-clockwise, so -0.4 gives -2°, while the centered
                // page sits level.
                page.rotation = if (position == 0f) 0f else (position * ROTATE_DEGREE).coerceIn(-ROTATE_DEGREE, 0f)
                contentLayer?.alpha = contentAlpha
                contentLayer?.visibility = View.VISIBLE
                titleView?.alpha = contentAlpha
                titleView?.visibility = View.VISIBLE
                yearView?.alpha = contentAlpha
                yearView?.visibility = View.VISIBLE
                buttonContainer?.alpha = contentAlpha
                buttonContainer?.visibility = View.VISIBLE
                page.translationY = translationY
            }
            position <= 1f -> {
                page.alpha = 1f
                // Pages on the right tilt clockwise, so 1.0 gives the full 5°.
                page.rotation = (position * ROTATE_DEGREE).coerceIn(0f, ROTATE_DEGREE)
                contentLayer?.alpha = contentAlpha
                contentLayer?.visibility = View.VISIBLE
                titleView?.alpha = contentAlpha
                titleView?.visibility = View.VISIBLE
                yearView?.alpha = contentAlpha
                yearView?.visibility = View.VISIBLE
                buttonContainer?.alpha = contentAlpha
                buttonContainer?.visibility = View.VISIBLE
                page.translationY = translationY
            }
            else -> {
                page.alpha = 0f
                page.translationY = 0f
            }
        }

        // Scale is forced back to 1 in every branch.
        page.scaleX = 1f
        page.scaleY = 1f
    }
}
