/*
 * Puts the banner carousel into one row of an outer RecyclerView. updateBanner stores the list and
 * rebinds that row. onBindViewHolder records the holder and hands it the list, or an empty one
 * when none is set. On its first bind the holder creates the inner banner adapter and attaches the
 * tab mediator; later binds only submit the new list. getCurrentViewHolder exposes the last bound
 * holder so callers can reach scrollToNext.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.cyrelor.feifei.databinding.ItemMovieSeriesBannerBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.network.api.model.movie.Movie

class MovieSeriesBannerContainerAdapter(
    private val callback: MovieAdapterCallback
) : RecyclerView.Adapter<MovieSeriesBannerContainerAdapter.BannerContainerViewHolder>() {
    /**
     * Null until updateBanner is called; a null value is bound as an empty list.
     */
    private var bannerData: List<Movie>? = null
    /**
     * Holds the holder from the latest bind; it stays null until the first bind.
     */
    private var currentViewHolder: BannerContainerViewHolder? = null

    fun getCurrentViewHolder() = currentViewHolder

    fun updateBanner(bannerData: List<Movie>?) {
        this.bannerData = bannerData
        // Position 0 is the only row, so this rebinds the whole carousel with the stored list.
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: BannerContainerViewHolder, position: Int) {
        currentViewHolder = holder
        holder.bind(this.bannerData ?: listOf())
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerContainerViewHolder {
        return BannerContainerViewHolder(
            ItemMovieSeriesBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this.callback
        )
    }

    /**
     * There is always exactly one row, even with no data; an empty list is handled by hiding
     * scrollHost inside bind.
     */
    override fun getItemCount() = 1

    class BannerContainerViewHolder(
        private val binding: ItemMovieSeriesBannerBinding,
        private val callback: MovieAdapterCallback
    ) : RecyclerView.ViewHolder(binding.root) {
        private var bannerAdapter: MovieSeriesBannerAdapter? = null
        private var tabLayoutMediator: TabLayoutMediator? = null

        fun bind(movies: List<Movie>) {
            // The setup runs once per holder, so the ViewPager2 adapter is not replaced and the
            // mediator is not attached again on each rebind.
            if (this.bannerAdapter == null) {
                this.bannerAdapter = MovieSeriesBannerAdapter(showName = false, callback)
                binding.viewPagerBanner.adapter = this.bannerAdapter
                this.tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPagerBanner) { tab, position -> }.also { it.attach() }
                binding.viewPagerBanner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                    }
                })
            }
            // The same inner adapter receives every new list and diffs it against the old one.
            this.bannerAdapter?.submitList(movies)
            if (movies.isNotEmpty()) {
                binding.scrollHost.visible()
                // A non-empty list returns the pager to the first page, posted to run after the
                // current bind.
                binding.viewPagerBanner.post {
                    binding.viewPagerBanner.setCurrentItem(0)
                }
            } else {
                // An empty list hides scrollHost through gone(), leaving the pager with no pages.
                binding.scrollHost.gone()
            }
        }

        /**
         * Detaches the TabLayout from the pager and drops the mediator reference; bannerAdapter is
         * kept.
         */
        fun onDetached() {
            this.tabLayoutMediator?.detach()
            this.tabLayoutMediator = null
        }

        fun scrollToNext() {
            val currentPosition = binding.viewPagerBanner.currentItem
            val itemCount = bannerAdapter?.itemCount ?: 0
            // An itemCount of 0 means no adapter or an empty list; returning here also avoids a
            // modulo by zero.
            if (itemCount == 0) {
                return
            }
            // The position wraps around, e.g. with 5 pages: current 1 gives 2, and current 4 gives
            // (4 + 1) % 5 = 0.
            val nextPosition = (currentPosition + 1) % itemCount
            binding.viewPagerBanner.setCurrentItem(nextPosition, true)
        }
    }
}
