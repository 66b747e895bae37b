/*
 * Feeds a paged list of HotRecommendUiModel entries into a RecyclerView where a header row and
 * numbered movie rows share one adapter. getItemViewType peeks each entry to choose a type,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills in only movie rows,
 * because the header holder has nothing to bind. Each movie row shows its adapter position as a
 * rank, loads its cover image, and forwards clicks to movieAdapterCallback.
 */
package com.cyrelor.feifei.ui.main.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ItemHotSearchBinding
import com.cyrelor.feifei.databinding.ItemHotSearchTitleBinding
import com.cyrelor.feifei.ui.movie.BaseMovieViewHolder
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.repository.db.entities.MovieEntity
import splitties.resources.color

class HotSearchAdapter(private val movieAdapterCallback: MovieAdapterCallback) : PagingDataAdapter<HotRecommendUiModel, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private const val ITEM_TITLE = 0
        private const val ITEM_CONTENT = 1

        private val diffCallback = object : DiffUtil.ItemCallback<HotRecommendUiModel>() {
            override fun areItemsTheSame(oldItem: HotRecommendUiModel, newItem: HotRecommendUiModel): Boolean {
                // Only two movie entries with equal ids count as the same item, so any comparison
                // that involves TitleSection returns false.
                return (oldItem is HotRecommendUiModel.RecommendMovie) &&
                        (newItem is HotRecommendUiModel.RecommendMovie) &&
                        oldItem.movie.id == newItem.movie.id
            }

            override fun areContentsTheSame(oldItem: HotRecommendUiModel, newItem: HotRecommendUiModel): Boolean {
                // RecommendMovie uses data-class equality on movie, and TitleSection is a single
                // object, so two header entries are always equal.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // peek reads the entry without counting as an access that triggers page loading. A null
        // placeholder falls through to else and throws.
        return when (peek(position)) {
            is HotRecommendUiModel.TitleSection -> ITEM_TITLE
            is HotRecommendUiModel.RecommendMovie -> ITEM_CONTENT
            else -> throw IllegalStateException("unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem, unlike peek, records the access so paging can load more, and it may return
        // null.
        val item = getItem(position)
        // Header holders and null entries are left unbound.
        if (holder is HotSearchViewHolder && item is HotRecommendUiModel.RecommendMovie) {
            holder.bind(item.movie, movieAdapterCallback)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every type other than ITEM_TITLE gets a movie holder.
        return when (viewType) {
            ITEM_TITLE -> {
                HotSearchTitleViewHolder(ItemHotSearchTitleBinding.inflate(inflater, parent, false))
            }

            else -> {
                HotSearchViewHolder(ItemHotSearchBinding.inflate(inflater, parent, false))
            }
        }
    }

    class HotSearchViewHolder(private val binding: ItemHotSearchBinding) : BaseMovieViewHolder(binding.root) {
        override fun bind(entity: MovieEntity?, callback: MovieAdapterCallback) {
            entity ?: return

            with(binding) {

                movieCover.run {
                    val vCover = entity.vCover
                    // Coil loads vCover asynchronously into this ImageView.
                    context.imageLoader.enqueue(ImageRequest.Builder(context).data(vCover).target(this).build())
                }

                // The rank is the adapter position, which includes any rows above it. For example,
                // with a header at position 0, the first movie shows 1.
                textIndex.text = bindingAdapterPosition.toString()
                textTitle.text = entity.name
                StringBuilder().apply {
                    // Builds a line such as "2020 / 8.5", adding " / country" only when country is
                    // non-null and non-empty.
                    append(entity.onlineYear).append(" / ").append(entity.scoreDisplayText)

                    entity.country?.let {
                        if (it.isNotEmpty()) {
                            append(" / ").append(entity.country)
                        }
                    }
                }.let {
                    textMovieDesc.text = it.toString()
                }

                // Positions 0 through 3 are red. With a header at 0, that colours the first three
                // movies red, and position 4 onward is black.
                val color = if (bindingAdapterPosition <= 3) {
                    R.color.primaryRed
                } else {
                    R.color.black
                }
                textIndex.setTextColor(itemView.context.color(color))

                // The listener is set again on each bind, so a recycled row reports its current
                // entity.
                root.onThrottleClick { callback.onMovieItemClick(entity) }
            }
        }
    }

    /**
     * Displays a fixed header layout and is never bound.
     */
    class HotSearchTitleViewHolder(binding: ItemHotSearchTitleBinding) : RecyclerView.ViewHolder(binding.root)
}
