package com.cyrelor.feifei.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.cyrelor.feifei.databinding.LayoutScaleTabHomeBinding

/**
 * The channel strip of the series/movies page: a SlidingScaleTabLayout whose tabs come from
 * layout_scale_tab_home, which has no long line (sendSmallLine(false) shows no line there).
 */
class HomeTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlidingScaleTabLayout(context, attrs, defStyleAttr) {

    override fun inflateTab(parent: ViewGroup): TabViews {
        val b = LayoutScaleTabHomeBinding.inflate(LayoutInflater.from(context), parent, false)
        return TabViews(b.root, b.tvTabTitle, b.tvTavTitleDmg, b.ivTableTvBg, b.tvTableLin, null)
    }
}
