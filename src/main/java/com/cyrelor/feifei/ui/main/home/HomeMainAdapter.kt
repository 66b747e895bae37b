/*
 * Supplies the home pager with exactly one page, a movie series tab fragment fixed to the short
 * drama tab.
 */
package com.cyrelor.feifei.ui.main.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cyrelor.feifei.ui.main.movieseries.tab.MovieSeriesTabFragment
import com.cyrelor.repository.network.api.model.movie.MovieSeriesTab

class HomeMainAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 1
    /**
     * The position is not used, and each call builds a new fragment instance.
     */
    override fun createFragment(position: Int): Fragment {
        return MovieSeriesTabFragment.newInstance(MovieSeriesTab.SHORT_DRAMA_TAB)
    }
}
