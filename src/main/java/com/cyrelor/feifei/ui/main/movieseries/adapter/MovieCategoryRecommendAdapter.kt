/*
 * Lists category recommendations vertically. Each row shows an optional small icon, a clickable
 * title and a horizontal list of movies fed by its own MovieCategoryRecommendItemAdapter.
 * updateRecommends replaces the whole backing list and redraws every row. Each holder builds its
 * inner list once, in init, with fixed spacing and a touch listener that lets the parent list
 * intercept a drag only when the drag is mostly vertical. bind then fills the icon, title and
 * click handler, and converts the row's recommend items into MovieEntity objects for the inner
 * adapter.
 */
package com.cyrelor.feifei.ui.main.movieseries.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.databinding.ItemMovieCategoryRecommendBinding
import com.cyrelor.feifei.ui.movie.MovieAdapterCallback
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.db.entities.MovieEntity
import com.cyrelor.repository.network.api.model.movie.MovieCategory
import com.cyrelor.repository.network.api.model.movie.MovieCategoryRecommend
import splitties.dimensions.dip
import kotlin.math.abs

/**
 * 分类推荐列表适配器
 */
class MovieCategoryRecommendAdapter(
    private val movieAdapterCallback: MovieAdapterCallback,
    private val onTitleClick: (MovieCategory) -> Unit
) : RecyclerView.Adapter<MovieCategoryRecommendAdapter.RecommendViewHolder>() {
    
    private val recommends: MutableList<MovieCategoryRecommend> = mutableListOf()
    
    override fun getItemCount(): Int = recommends.size
    
    /**
     * 更新推荐列表
     */
    fun updateRecommends(list: List<MovieCategoryRecommend>?) {
        // A null or empty input clears every row. Any input triggers a full redraw rather than
        // per-item notifications.
        recommends.clear()
        if (!list.isNullOrEmpty()) {
            recommends.addAll(list)
        }
        notifyDataSetChanged()
    }
    
    override fun onBindViewHolder(holder: RecommendViewHolder, position: Int) {
        // Guards against a position outside the current list, in which case the holder is left as
        // it was.
        if (position < recommends.size) {
            holder.bind(recommends[position])
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendViewHolder {
        val binding = ItemMovieCategoryRecommendBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return RecommendViewHolder(binding, movieAdapterCallback, onTitleClick)
    }
    
    class RecommendViewHolder(
        private val binding: ItemMovieCategoryRecommendBinding,
        private val movieAdapterCallback: MovieAdapterCallback,
        private val onTitleClick: (MovieCategory) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        
        /**
         * Each holder creates one inner adapter and reuses it, so a rebind only swaps that
         * adapter's data.
         */
        private val innerAdapter = MovieCategoryRecommendItemAdapter(movieAdapterCallback)
        
        init {
            binding.recyclerView.apply {
                if (adapter == null) {
                    adapter = innerAdapter
                    layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
                    isNestedScrollingEnabled = true
                    // 方向锁定：横向滑动时禁止父视图拦截触摸事件
                    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                        // The down position of the current gesture is kept so later moves can be
                        // measured against it.
                        private var initialX = 0f
                        private var initialY = 0f
                        // This threshold is compared directly with MotionEvent coordinates, so it
                        // is 10 raw pixels, not dp.
                        private val touchSlop = 10f
                        
                        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                            when (e.action) {
                                MotionEvent.ACTION_DOWN -> {
                                    initialX = e.x
                                    initialY = e.y
                                    // The parent is blocked from the start of the touch, so it
                                    // cannot take the gesture before the drag direction is known.
                                    rv.parent?.requestDisallowInterceptTouchEvent(true)
                                }
                                MotionEvent.ACTION_MOVE -> {
                                    val diffX = abs(e.x - initialX)
                                    val diffY = abs(e.y - initialY)
                                    // Inside the slop the parent stays blocked. For example, a
                                    // move of 6px by 4px changes nothing.
                                    if (diffX < touchSlop && diffY < touchSlop) return false
                                    // The dominant axis decides. A move of 30px across and 8px
                                    // down keeps the parent blocked so the row scrolls sideways. A
                                    // move of 5px across and 40px down releases the parent so it
                                    // can scroll vertically.
                                    if (diffX > diffY) {
                                        rv.parent?.requestDisallowInterceptTouchEvent(true)
                                    } else {
                                        rv.parent?.requestDisallowInterceptTouchEvent(false)
                                    }
                                }
                                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                                    // The block is lifted when the gesture ends, so the next touch
                                    // starts from the normal state.
                                    rv.parent?.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                            // This listener never consumes the event. The inner RecyclerView still
                            // handles its own scrolling.
                            return false
                        }
                    })
                    addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            // With 5dp on each side, two neighbouring items end up 10dp apart.
                            outRect.left = dip(5)
                            outRect.right = dip(5)
                        }
                    })
                }
            }
        }
        
        fun bind(recommend: MovieCategoryRecommend) {
            val category = recommend.movieCategory
            
            // 设置分类图标
            val smallIconUrl = category.smallIconUrl
            // A null or empty URL hides the icon. A recycled row therefore does not keep the
            // previous row's icon visible.
            if (smallIconUrl.isNullOrEmpty()) {
                binding.categorySmallIcon.gone()
            } else {
                binding.categorySmallIcon.visible()
                GlideUtil.loadListSmall(binding.categorySmallIcon, smallIconUrl, binding.categorySmallIcon)
            }
            
            // 设置分类标题
            binding.categoryTitle.text = category.name
            
            // 点击标题回调
            binding.titleContainer.onThrottleClick {
                // The handler captures the category of the current bind, so a recycled row reports
                // its new category.
                onTitleClick(category)
            }

            // 提交推荐项列表
            val entities = recommend.recommendItems?.map { it.toEntity() } ?: emptyList()
            // Missing items become an empty list, which clears whatever a recycled holder showed
            // before.
            submitList(entities)
        }
        
        /**
         * 更新推荐项列表
         */
        fun submitList(data: List<MovieEntity>) {
            innerAdapter.submitList(data)
        }
    }
}
