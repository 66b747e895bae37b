/*
 * Maps ViewPager2 positions to fragments. The first tabConfigs.size positions follow each tab's
 * type, then comes an optional guess-you-like page, and the profile page is always last. Whether
 * the search bar is shown reaches the home, short drama and short video fragments through a
 * "showSearchBar" argument.
 */
package com.cyrelor.feifei.ui.main

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.cyrelor.feifei.ui.main.guess.GuessYouLikeFragment
import com.cyrelor.feifei.ui.main.home.HomeMainFragment
import com.cyrelor.feifei.ui.main.movieseries.MovieSeriesFragment
import com.cyrelor.feifei.ui.main.profile.ProfileFragment
import com.cyrelor.feifei.ui.main.shortdrama.ShortDramaFragment
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoFragment
import com.cyrelor.repository.network.api.model.TabConfig

class MainPagerAdapter(
    activity: FragmentActivity,
    private val tabConfigs: List<TabConfig>,
    private val guessLikeSwitchEnabled: Boolean
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        // 配置的 tab 之外还有「我的」页，开关开启时再加「猜你喜欢」页
        return if (guessLikeSwitchEnabled) tabConfigs.size + 2 else tabConfigs.size + 1
    }

    override fun createFragment(position: Int): Fragment {
        // 约定：
        // - 开关关闭时：前 tabConfigs.size 个页面是按服务端配置渲染的 tab，最后一个页面是「我的」
        // - 开关开启时：第 tabConfigs.size 个页面是「猜你喜欢」，最后一个页面是「我的」
        if (guessLikeSwitchEnabled) {
            if (position == tabConfigs.size) return GuessYouLikeFragment()
            if (position == tabConfigs.size + 1) return ProfileFragment()
        } else {
            if (position == tabConfigs.size) return ProfileFragment()
        }

        // Only positions below tabConfigs.size reach this line, because the extra pages returned
        // above. For example, with 3 tabs and the switch on, positions 0 to 2 land here, 3 is
        // guess-you-like and 4 is profile.
        val tab = tabConfigs[position]
        // Type strings must match exactly. "video_home" is the only recognised type that gets no
        // arguments bundle.
        return when (tab.type) {
            "drama_home" -> HomeMainFragment().apply {
                arguments = Bundle().apply { putBoolean("showSearchBar", tab.showSearchBar) }
            }
            "video_home" -> MovieSeriesFragment()
            "short_drama" -> ShortDramaFragment().apply {
                arguments = Bundle().apply { putBoolean("showSearchBar", tab.showSearchBar) }
            }
            "short_video" -> ShortVideoFragment().apply {
                arguments = Bundle().apply { putBoolean("showSearchBar", tab.showSearchBar) }
            }
            else -> ShortVideoFragment().apply {
                arguments = Bundle().apply { putBoolean("showSearchBar", true) }
            }
        }
    }
}
