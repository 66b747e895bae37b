/*
 * Provides a one-row adapter whose single row holds a nested horizontal list of banner movies.
 * updateBanners replaces the stored list and notifies row 0 with a payload, so binding goes
 * through the payload overload of onBindViewHolder. The holder sets up the inner list the first
 * time it binds and then hands it a copy of the banners on each bind. The attach, detach and
 * recycle overrides only log holder hashes.
 */
package com.cyrelor.feifei.ui.main.home.recommend.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemRecommendHeaderBinding
import com.cyrelor.feifei.ui.main.home.recommend.RecommendHeaderAdapter
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.utils.LOG
import splitties.dimensions.dip

class RecommendBannerContainerAdapter(
    private val movieAdapterCallback: MovieAdapterCallback
) : RecyclerView.Adapter<RecommendBannerContainerAdapter.RecommendBannerViewHolder>() {

    /**
     * Mutated only by updateBanners and copied with toList before binding, so the inner adapter
     * never holds this mutable list.
     */
    private val banners = mutableListOf<MovieEntity>()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecommendBannerViewHolder {
        val binding = ItemRecommendHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecommendBannerViewHolder(binding, movieAdapterCallback)
            .also {
                LOG.d("RecommendFragment", "BannerContainerAdapter onCreateViewHolder , holder hash ${it.hashCode()}")
            }
    }

    override fun onViewAttachedToWindow(holder: RecommendBannerViewHolder) {
        LOG.d("RecommendFragment", "BannerContainerAdapter onViewAttachedToWindow , holder hash ${holder.hashCode()}")
    }

    override fun onViewDetachedFromWindow(holder: RecommendBannerViewHolder) {
        LOG.d("RecommendFragment", "BannerContainerAdapter onViewDetachedFromWindow , holder hash ${holder.hashCode()}")
    }

    override fun onViewRecycled(holder: RecommendBannerViewHolder) {
        LOG.d("RecommendFragment", "BannerContainerAdapter onViewRecycled , holder hash ${holder.hashCode()}")
    }

    override fun getItemCount(): Int {
        // Always one row, even when banners is empty; the inner list then simply shows no items.
        return 1
    }

    /**
     * Uses the layout resource id as the row id, so the id stays the same across updates.
     */
    override fun getItemId(position: Int): Long = R.layout.item_recommend_header.toLong()


    /**
     * Left empty because the payload overload below is overridden too, and it handles every bind,
     * including full binds where payloads is empty.
     */
    override fun onBindViewHolder(holder: RecommendBannerViewHolder, position: Int) {
    }

    override fun onBindViewHolder(
        holder: RecommendBannerViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Binds the same way whatever the payloads hold; the payload 1 sent by updateBanners
        // carries no data.
        holder.bind(banners.toList())
    }

    fun updateBanners(list: List<MovieEntity>) {
        this.banners.clear()
        this.banners.addAll(list)
        // Sending a payload lets RecyclerView rebind the existing holder in place rather than
        // treat the row as fully changed.
        notifyItemChanged(0, 1)
    }


    class RecommendBannerViewHolder(
        private val binding: ItemRecommendHeaderBinding,
        private val movieAdapterCallback: MovieAdapterCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: List<MovieEntity>) {
            // Setup runs once per holder; without this check, each rebind would add another item
            // decoration and the offsets would stack up.
            if (binding.recyclerView.adapter == null) {
                binding.recyclerView.let {
                    it.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    it.adapter = RecommendHeaderAdapter(movieAdapterCallback)
                    it.isNestedScrollingEnabled = true
                    it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // Only the first item gets a 12dp left gap, while every item gets 12dp
                            // on the right; with three items the row reads 12, A, 12, B, 12, C,
                            // 12.
                            if (parent.getChildLayoutPosition(view) == 0) {
                                outRect.left = it.dip(12)
                            }
                            outRect.right = it.dip(12)
                        }
                    })
                }
            }
            submitList(data)
        }

        fun submitList(data: List<MovieEntity>) {
            val adapter = binding.recyclerView.adapter
            // If the adapter is any other type, the data is silently dropped.
            if (adapter is RecommendHeaderAdapter) {
                adapter.submitList(data)
            }
        }
    }
}
