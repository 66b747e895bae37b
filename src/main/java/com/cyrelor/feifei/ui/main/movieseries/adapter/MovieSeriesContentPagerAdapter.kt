/*
 * Supplies one MovieSeriesTabFragment per tab. Each fragment is built from tabs[position], and the
 * page count equals the tab list size.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabFragment
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab

/**
 * desc: content pager, one MovieSeriesTabFragment per tab
 */
class MovieSeriesContentPagerAdapter(activity: FragmentActivity, private val tabs: List<MovieSeriesTab>) : FragmentStateAdapter(activity) {
    override fun createFragment(position: Int): Fragment {
        return MovieSeriesTabFragment.newInstance(tabs[position])
    }

    override fun getItemCount() = tabs.size
}
