/*
 * Hosts the hot-movie row as the single item of an outer RecyclerView. The outer adapter always
 * reports one item and keeps the latest hot-movie list. Its view holder holds a nested horizontal
 * grid fed by HomeHotAdapter. updateHotMovies replaces the stored list and notifies item 0 with
 * payload 1; the payload bind then copies that list into the nested adapter. The nested adapter,
 * layout manager and spacing decoration are created on a holder's first bind and reused after
 * that.
 */
package com.cyrelor.feifei.ui.main.home.home.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemHomeHotMovieBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.utils.LOG
import splitties.dimensions.dip

class HomeHotMovieContainerAdapter(
    private val movieAdapterCallback: MovieAdapterCallback
) : RecyclerView.Adapter<HomeHotMovieContainerAdapter.HotMovieViewHolder>() {

    private val hotMovies = mutableListOf<MovieEntity>()

    /**
     * Every position returns the same id, the layout resource, which is workable only because
     * there is exactly one item.
     */
    override fun getItemId(position: Int): Long {
        return R.layout.item_home_hot_movie.toLong()
    }

    /**
     * A null or empty input leaves an empty list, and that empty list is still pushed to the
     * nested grid.
     */
    fun updateHotMovies(movies: List<MovieEntity>?) {
        hotMovies.clear()
        if (!movies.isNullOrEmpty()) {
            hotMovies.addAll(movies)
        }
        // Notifying with a payload sends the bind through the three-argument onBindViewHolder
        // overload below.
        notifyItemChanged(0, 1)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HotMovieViewHolder {
        val binding = ItemHomeHotMovieBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return HotMovieViewHolder(binding, movieAdapterCallback)
    }

    /**
     * Left empty because the payload overload is overridden, and RecyclerView binds through that
     * overload, which no longer delegates here.
     */
    override fun onBindViewHolder(
        holder: HotMovieViewHolder,
        position: Int
    ) {
    }

    override fun onBindViewHolder(
        holder: HotMovieViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // The payload contents are ignored. toList hands over a copy, so a later clear or addAll
        // on hotMovies does not alter the list the nested adapter received.
        holder.bind(hotMovies.toList())
    }

    override fun getItemCount(): Int = 1

    class HotMovieViewHolder(
        private val binding: ItemHomeHotMovieBinding,
        private val movieAdapterCallback: MovieAdapterCallback
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: List<MovieEntity>) {
            // The null-adapter check makes this setup run once per holder and not on every rebind.
            if (binding.recyclerView.adapter == null) {
                LOG.d("HomeAdapter", "HotMovieViewHolder setup views..")
                binding.recyclerView.adapter = HomeHotAdapter(movieAdapterCallback)
                // With horizontal orientation, the 2 spans are the two rows, and the grid scrolls
                // sideways.
                val gridLayoutManger = GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
                gridLayoutManger.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The first card spans both rows and fills the first column alone. After
                        // it, cards pair up per column: positions 1 and 2 in the second column, 3
                        // and 4 in the third.
                        return if (position == 0) 2 else 1
                    }
                }
                binding.recyclerView.layoutManager = gridLayoutManger
                binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val pos = parent.getChildLayoutPosition(view)
                        if (pos == 0) {
                            outRect.left = view.dip(16)
                        } else {
                            outRect.left = view.dip(8)
                        }
                        // Odd positions (1, 3, …) are the top card of each two-card column, so a
                        // 6dp bottom inset separates the two rows.
                        if (pos % 2 == 1) {
                            outRect.bottom = view.dip(6)
                        }
                        // Right padding for the items in the last column
                        val itemCount = parent.adapter?.itemCount ?: 0
                        // Example with 6 items: (6-1)%2 is 1, so only position 5, which sits alone
                        // in the last column, gets the right inset. With 5 items: (5-1)%2 is 0, so
                        // positions 3 and 4, which share the last column, both get it. A single
                        // item gets none.
                        if (itemCount > 1 && pos >= itemCount - if ((itemCount - 1) % 2 == 0) 2 else 1) {
                            outRect.right = view.dip(16)
                        }
                    }
                })
                binding.recyclerView.setHasFixedSize(true)
            }
            submitList(data)
        }

        fun submitList(data: List<MovieEntity>) {
            // Before the first bind installs HomeHotAdapter, the adapter check fails and the data
            // is dropped.
            val adapter = binding.recyclerView.adapter
            if (adapter is HomeHotAdapter){
                adapter.submitList(data)
            }
        }
    }
}
