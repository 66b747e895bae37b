/*
 * Shows a bottom sheet listing one short drama's episodes, grouped into tabs of 20, and reports
 * the episode the user taps. newInstance packs the ids into arguments. onViewCreated validates the
 * video id, wires the two RecyclerView adapters in initViews, then loads the drama once through
 * MovieRepository in a coroutine tied to the view lifecycle. The converted list is kept in the
 * episodes field; both the first load and every tab tap pass it through filterEpisodes, so the
 * lower list shows only the numbers of the selected range. Loading, error and content states are
 * switched by view visibility, and the sheet is sized when the dialog is shown.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.DialogCollectionBinding
import com.cyrelor.feifei.databinding.ItemCollectionEpisodeBinding
import com.cyrelor.feifei.databinding.ItemCollectionEpisodeRangeBinding
import com.cyrelor.feifei.juxing.utils.formatCount
import com.cyrelor.feifei.juxing.utils.formatDuration
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.juxing.JuXingEpisode
import com.cyrelor.repository.repo.movie.MovieRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import org.koin.android.ext.android.inject

/**
 * Callers build it with newInstance and register setOnEpisodeSelectedListener; a tapped episode
 * number goes to that listener and the sheet then dismisses itself.
 */
class ShortVideoCollectionDialog : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_VIDEO_ID = "video_id"
        private const val ARG_DRAMA_ID = "drama_id"
        private const val ARG_CURRENT_EPISODE_NUMBER = "current_episode_number"

        fun newInstance(
            videoId: Int,
            dramaId: Long?,
            currentEpisodeNumber: Int?
        ): ShortVideoCollectionDialog {
            val dialog = ShortVideoCollectionDialog()
            val args = Bundle()
            args.putInt(ARG_VIDEO_ID, videoId)
            // A Bundle cannot hold a null primitive, so absent values are stored as -1 and readers
            // treat -1 as missing.
            args.putLong(ARG_DRAMA_ID, dramaId ?: -1L)
            args.putInt(ARG_CURRENT_EPISODE_NUMBER, currentEpisodeNumber ?: -1)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * 剧集范围项数据
     */
    data class EpisodeRangeItem(
        val start: Int,
        val end: Int,
        val label: String
    )

    /**
     * 剧集项数据
     */
    data class EpisodeItem(
        val episodeNumber: Int,
        val title: String,
        val thumbnailUrl: String,
        val duration: Int,
        val likeCount: Long,
        val isPaid: Boolean
    )

    /**
     * Resolved by Koin on first access, which happens inside loadCollectionData.
     */
    private val movieRepository: MovieRepository by inject()

    private lateinit var binding: DialogCollectionBinding
    private lateinit var rangeAdapter: EpisodeRangeAdapter
    private lateinit var episodeAdapter: EpisodeAdapter

    /**
     * Stays null unless setOnEpisodeSelectedListener is called; an episode tap then only dismisses
     * the sheet.
     */
    private var onEpisodeSelected: ((Int) -> Unit)? = null
    /**
     * Mirrors the range adapter's highlight; null makes filterEpisodes return the whole list.
     */
    private var selectedRange: EpisodeRangeItem? = null
    private var currentEpisodeNumber: Int = -1
    /**
     * Full converted list from the last successful load; filtering always starts from this list,
     * never from what the episode adapter currently shows.
     */
    private var episodes: List<EpisodeItem> = emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The bottom sheet container view is only available once the dialog is shown, so sizing
        // waits for the show listener.
        dialog.setOnShowListener {
            setupRatio(it as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments fall back to -1, which the check below rejects together with 0 and
        // negative ids.
        val videoId = arguments?.getInt(ARG_VIDEO_ID, -1) ?: -1
        currentEpisodeNumber = arguments?.getInt(ARG_CURRENT_EPISODE_NUMBER, -1) ?: -1

        if (videoId <= 0) {
            Toast.makeText(requireContext(), "视频ID无效", Toast.LENGTH_SHORT).show()
            dismiss()
            return
        }

        // Both adapters must exist before loading starts, because the load result is submitted to
        // each of them.
        initViews()
        loadCollectionData(videoId)
    }

    /**
     * 初始化视图
     */
    private fun initViews() {
        // 关闭按钮
        binding.ivClose.setOnClickListener {
            dismiss()
        }

        // 初始化范围Adapter
        rangeAdapter = EpisodeRangeAdapter { range ->
            selectedRange = range
            // A tap updates the selection field, then the tab highlight, then the episode list,
            // which is filtered from the full episodes field.
            rangeAdapter.selectRange(range)
            episodeAdapter.submitList(filterEpisodes(range))
        }
        // Horizontal layout so the range tabs sit in one scrolling row above the episode list.
        binding.recyclerRanges.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerRanges.adapter = rangeAdapter
        binding.recyclerRanges.isNestedScrollingEnabled = false

        // 初始化剧集列表Adapter
        episodeAdapter = EpisodeAdapter(
            onEpisodeClick = { episodeNumber ->
                onEpisodeSelected?.invoke(episodeNumber)
                dismiss()
            },
            onVipClick = {
                Toast.makeText(requireContext(), "开通VIP（功能完善中）", Toast.LENGTH_SHORT).show()
            }
        )
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = episodeAdapter
        binding.recyclerView.isNestedScrollingEnabled = true
    }

    /**
     * 加载合集数据
     */
    private fun loadCollectionData(videoId: Int) {
        // The launch uses the view lifecycle scope, so the load is cancelled together with the
        // view rather than outliving it.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                showLoading()

                // 调用聚星API获取短剧详情（包括所有剧集）
                val nebulaVideoId = videoId

                // first skips Loading emissions, suspends until the first Success or Error, then
                // stops collecting. The second argument is passed as 1.
                val result = movieRepository.loadDramaDetail(nebulaVideoId, 1).first {
                    it !is Result.Loading
                }

                when (result) {
                    is Result.Success -> {
                        val drama = result.data

                        // A Success carrying no drama gets its own message, distinct from the
                        // empty-episodes case below.
                        if (drama == null) {
                            showError("未找到合集数据")
                            return@launch
                        }

                        // 从返回的drama对象中提取剧集
                        val dramaEpisodes: List<JuXingEpisode> = drama.episodes ?: emptyList()

                        if (dramaEpisodes.isEmpty()) {
                            showError("暂无剧集")
                            return@launch
                        }

                        // 更新合集信息
                        binding.tvCollectionInfo.text = "${formatCount(drama.interaction.viewCount)}次播放 · 已更新至${drama.drama.totalEpisodes}集"

                        // 转换剧集数据
                        episodes = dramaEpisodes.map { episode ->
                            EpisodeItem(
                                episodeNumber = episode.episodeNumber,
                                title = episode.title ?: "",
                                thumbnailUrl = episode.thumbnail ?: "",
                                duration = episode.duration,
                                likeCount = drama.interaction.likeCount,
                                isPaid = episode.isPaid
                            )
                        }

                        // 生成范围（每20集一组）
                        val ranges = mutableListOf<EpisodeRangeItem>()
                        // Example: 45 loaded episodes and totalEpisodes 45 give 3 chunks, so i
                        // runs 0..2. Starts are 1, 21 and 41; ends are min(20,45)=20,
                        // min(40,45)=40 and min(60,45)=45; labels are 1-20, 21-40 and 41-45. Start
                        // depends only on the index, while end is capped by totalEpisodes.
                        val rangeCount = episodes.chunked(20).size
                        for (i in 0 until rangeCount) {
                            val start = i * 20 + 1
                            val end = minOf((i + 1) * 20, drama.drama.totalEpisodes)
                            ranges.add(
                                EpisodeRangeItem(
                                    start = start,
                                    end = end,
                                    label = "$start-$end"
                                )
                            )
                        }

                        // 默认选择第一个范围
                        selectedRange = ranges.firstOrNull()

                        // 提交到Adapter
                        rangeAdapter.submitList(ranges, selectedRange)
                        // filterEpisodes matches on episodeNumber rather than list position, so
                        // tab 1-20 shows exactly the items numbered 1 through 20.
                        episodeAdapter.submitList(filterEpisodes(selectedRange))

                        // 显示内容
                        binding.progressLoading.visibility = View.GONE
                        binding.tvError.visibility = View.GONE
                        // Episodes are non-empty at this point, so chunked yields at least one
                        // group and ranges has at least one entry.
                        binding.recyclerRanges.visibility = if (ranges.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.dividerRanges.visibility = if (ranges.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                    }

                    is Result.Error -> {
                        // The repository's error text is appended after the fixed prefix.
                        showError("加载失败: ${result.error.errorMessage}")
                    }

                    else -> { /* Loading */ }
                }

            } catch (e: Exception) {
                // Rethrowing cancellation lets the lifecycle scope stop the coroutine normally
                // instead of turning it into an error message.
                if (e is CancellationException) throw e
                // Any other exception from the load or the mapping ends in this generic message,
                // not a crash.
                showError("加载失败")
            }
        }
    }

    /**
     * 过滤剧集
     */
    private fun filterEpisodes(range: EpisodeRangeItem?): List<EpisodeItem> {
        // Both ends are inclusive: range 21-40 keeps episodes 21 and 40. A null range returns the
        // unfiltered list.
        return if (range == null) {
            episodes
        } else {
            episodes.filter { episode ->
                episode.episodeNumber in range.start..range.end
            }
        }
    }

    /**
     * 显示加载状态
     */
    private fun showLoading() {
        // Only the spinner remains visible; showError below hides the same views and shows the
        // message instead.
        binding.progressLoading.visibility = View.VISIBLE
        binding.tvError.visibility = View.GONE
        binding.recyclerRanges.visibility = View.GONE
        binding.dividerRanges.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * 显示错误
     */
    private fun showError(message: String) {
        binding.progressLoading.visibility = View.GONE
        binding.recyclerRanges.visibility = View.GONE
        binding.dividerRanges.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.tvError.visibility = View.VISIBLE
        binding.tvError.text = message
    }

    /**
     * 设置BottomSheet高度
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        // If the Material container id is not found, the sheet keeps its default size and
        // behaviour.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return

        // 设置高度为75%
        val screenHeight = resources.displayMetrics.heightPixels
        // For example, a 2400-pixel-tall display gives 1800 pixels.
        val peekHeight = (screenHeight * 0.75f).toInt()

        // 背景透明
        bottomSheet.setBackgroundResource(android.R.color.transparent)

        // 设置高度
        val layoutParams = bottomSheet.layoutParams
        // The fixed height equals the peek height, so the collapsed and expanded states show the
        // same amount of sheet.
        layoutParams.height = peekHeight
        bottomSheet.layoutParams = layoutParams

        // 配置BottomSheetBehavior
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isDraggable = true
        // Hideable, with skipCollapsed false, lets a downward drag collapse and then hide the
        // sheet, which dismisses it.
        behavior.isHideable = true
        behavior.skipCollapsed = false
        behavior.peekHeight = peekHeight
        // Opens straight to the expanded state instead of starting collapsed.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * 设置剧集选择监听器
     */
    fun setOnEpisodeSelectedListener(listener: (Int) -> Unit) {
        onEpisodeSelected = listener
    }

    /**
     * 剧集范围Adapter
     */
    class EpisodeRangeAdapter(
        private val onRangeClick: (EpisodeRangeItem) -> Unit
    ) : RecyclerView.Adapter<EpisodeRangeAdapter.RangeViewHolder>() {

        private var ranges = listOf<EpisodeRangeItem>()
        private var selectedRange: EpisodeRangeItem? = null

        /**
         * Tabs and selection are replaced together and every row is redrawn, because each row's
         * highlight depends on comparing it with selectedRange.
         */
        fun submitList(items: List<EpisodeRangeItem>, selectedRange: EpisodeRangeItem?) {
            ranges = items
            this.selectedRange = selectedRange
            notifyDataSetChanged()
        }

        /**
         * Redraws every row so the old highlight is cleared and the new one applied in one pass.
         */
        fun selectRange(range: EpisodeRangeItem) {
            selectedRange = range
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RangeViewHolder {
            val binding = ItemCollectionEpisodeRangeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return RangeViewHolder(binding, onRangeClick)
        }

        override fun onBindViewHolder(holder: RangeViewHolder, position: Int) {
            // Data-class equality: a row is highlighted when its start, end and label all match
            // the selected range.
            holder.bind(ranges[position], ranges[position] == selectedRange)
        }

        override fun getItemCount(): Int = ranges.size

        class RangeViewHolder(
            private val binding: ItemCollectionEpisodeRangeBinding,
            private val onRangeClick: (EpisodeRangeItem) -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Each branch sets both colour and background because holders are reused; setting them
             * only when selected would leave recycled rows highlighted.
             */
            fun bind(range: EpisodeRangeItem, isSelected: Boolean) {
                binding.tvRange.text = range.label

                // 设置选中状态
                if (isSelected) {
                    binding.tvRange.setTextColor(Color.parseColor("#FF7030"))
                    binding.tvRange.setBackgroundResource(R.drawable.bg_collection_range_selected)
                } else {
                    binding.tvRange.setTextColor(Color.parseColor("#8C8C8C"))
                    binding.tvRange.setBackgroundResource(R.drawable.bg_collection_range_normal)
                }

                // 点击
                binding.root.setOnClickListener {
                    // The listener captures the range from this bind, so a recycled holder always
                    // reports its current item.
                    onRangeClick(range)
                }
            }
        }
    }

    /**
     * 剧集列表Adapter
     */
    class EpisodeAdapter(
        private val onEpisodeClick: (Int) -> Unit,
        private val onVipClick: () -> Unit
    ) : RecyclerView.Adapter<EpisodeAdapter.EpisodeViewHolder>() {

        private var episodes = listOf<EpisodeItem>()

        /**
         * Every call redraws the whole list; range taps always go through here.
         */
        fun submitList(items: List<EpisodeItem>) {
            episodes = items
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            val binding = ItemCollectionEpisodeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return EpisodeViewHolder(binding, onEpisodeClick, onVipClick)
        }

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            holder.bind(episodes[position])
        }

        override fun getItemCount(): Int = episodes.size

        class EpisodeViewHolder(
            private val binding: ItemCollectionEpisodeBinding,
            private val onEpisodeClick: (Int) -> Unit,
            private val onVipClick: () -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {

            fun bind(episode: EpisodeItem) {
                // 缩略图
                if (episode.thumbnailUrl.isNotBlank()) {
                    // Only non-blank URLs are handed to GlideUtil for loading.
                    GlideUtil.loadListSmall(
                        binding.root.context,
                        episode.thumbnailUrl,
                        binding.ivThumbnail
                    )
                }

                // 标题
                binding.tvEpisodeTitle.text = "第${episode.episodeNumber}集${if (episode.title.isNotBlank()) " · ${episode.title}" else ""}"

                // 时长
                binding.tvDuration.text = formatDuration(episode.duration)

                // 点赞数
                binding.tvLikeCount.text = formatCount(episode.likeCount)

                // VIP专享标签
                binding.tvVipTag.visibility = if (episode.isPaid) View.VISIBLE else View.GONE
                // Paid episodes show the VIP tag and button and hide the play icon; free episodes
                // show the reverse.
                binding.btnVip.visibility = if (episode.isPaid) View.VISIBLE else View.GONE
                binding.ivPlayNow.visibility = if (episode.isPaid) View.GONE else View.VISIBLE

                // 点击
                binding.root.setOnClickListener {
                    // The row tap fires for paid and free episodes alike; the VIP button has its
                    // own listener below.
                    onEpisodeClick(episode.episodeNumber)
                }

                // VIP按钮点击
                binding.btnVip.setOnClickListener {
                    onVipClick()
                }
            }
        }
    }
}
