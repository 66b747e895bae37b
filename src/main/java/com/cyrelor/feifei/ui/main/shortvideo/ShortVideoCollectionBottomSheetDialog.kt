/*
 * Shows the videos of one collection as a paged list in a bottom sheet and passes the tapped video
 * to a caller-supplied callback before closing. newInstance packs the arguments into a Bundle, and
 * onCreate reads them back, dismissing at once when the collection id is not positive. The view
 * model is built lazily with collectionId, so it must not be touched before onCreate has read the
 * arguments. Once the view exists, initView wires the list and placeholder texts, and observeData
 * collects the paging data, load states and collection total while the view is started, filling in
 * the title and the info line. When the dialog is shown, setupRatio fixes the sheet at 600 dp.
 */
package com.cyrelor.feifei.ui.main.shortvideo

import android.os.Bundle
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrelor.feifei.databinding.DialogShortVideoCollectionBinding
import com.cyrelor.feifei.juxing.utils.CountFormatter
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.utils.LOG
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 合集视频列表底部弹窗
 */
class ShortVideoCollectionBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Invoked with the tapped item just before dismiss. It is not stored in the arguments, so
     * after the system recreates the fragment it stays null until the caller sets it again.
     */
    var onVideoClick: ((ShortVideoListItem) -> Unit)? = null

    private lateinit var binding: DialogShortVideoCollectionBinding
    private lateinit var adapter: CollectionVideoAdapter

    private var collectionId: Int = 0
    /**
     * Null when the argument was absent or not positive.
     */
    private var currentVideoId: Int? = null
    private var isFromFragment: Boolean = false
    private var collectionName: String? = null

    /**
     * The lambda runs on first access, which is in observeData during onViewCreated, so
     * parametersOf sees the collectionId already read in onCreate.
     */
    private val viewModel: ShortVideoCollectionViewModel by viewModel {
        parametersOf(collectionId)
    }

    companion object {
        private const val TAG = "ShortVideoCollectionDialog"
        private const val ARG_COLLECTION_ID = "collection_id"
        private const val ARG_CURRENT_VIDEO_ID = "current_video_id"
        private const val ARG_IS_FROM_FRAGMENT = "is_from_fragment"
        private const val ARG_COLLECTION_NAME = "collection_name"

        fun newInstance(
            collectionId: Int,
            currentVideoId: Int? = null,
            isFromFragment: Boolean = false,
            collectionName: String? = null,
        ): ShortVideoCollectionBottomSheetDialog {
            return ShortVideoCollectionBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLLECTION_ID, collectionId)
                    // Left out when null, so onCreate can use containsKey to tell "not given" from
                    // a stored value.
                    currentVideoId?.let { putInt(ARG_CURRENT_VIDEO_ID, it) }
                    putBoolean(ARG_IS_FROM_FRAGMENT, isFromFragment)
                    // Blank names are not stored, so initView falls back to its default title.
                    collectionName?.takeIf { it.isNotBlank() }
                        ?.let { putString(ARG_COLLECTION_NAME, it) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectionId = arguments?.getInt(ARG_COLLECTION_ID, 0) ?: 0
        currentVideoId = if (arguments?.containsKey(ARG_CURRENT_VIDEO_ID) == true) {
            // A stored 0 or -3 becomes null here, the same as an absent key.
            arguments?.getInt(ARG_CURRENT_VIDEO_ID, 0)?.takeIf { it > 0 }
        } else null
        isFromFragment = arguments?.getBoolean(ARG_IS_FROM_FRAGMENT, false) ?: false
        collectionName = arguments?.getString(ARG_COLLECTION_NAME)

        // 验证参数有效性
        if (collectionId <= 0) {
            LOG.w(TAG, "合集ID无效: collectionId=$collectionId")
            // The fragment is still being created, so onCreateView repeats the id check to avoid
            // inflating a view for a dismissed dialog.
            dismiss()
            return
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Runs once the dialog is shown, when the design_bottom_sheet container can be found.
        dialog.setOnShowListener { d ->
            setupRatio(d as BottomSheetDialog)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // 如果合集ID无效，返回null
        if (collectionId <= 0) {
            // With a null view, onViewCreated is not called, so binding and adapter stay
            // uninitialised and no collectors start.
            return null
        }

        binding = DialogShortVideoCollectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeData()
    }

    private fun initView() {
        // 关闭按钮
        binding.btnClose.onThrottleClick { dismiss() }

        // 基础信息：优先展示传入的 collectionName，否则使用兜底文案
        val displayName = collectionName?.takeIf { it.isNotBlank() } ?: "合集"
        // May be replaced later by the first loaded item's collectionName.
        binding.tvCollectionTitle.text = displayName
        // 合集信息（播放量/集数）在数据加载后由 updateCollectionInfo 填充
        binding.tvCollectionInfo.text = ""
        // 按钮占位（不影响功能）
        binding.btnShareCollection.setOnClickListener { }
        binding.btnFavoriteCollection.setOnClickListener { }

        // 空数据占位
        binding.emptyView.emptyTitle.text = "该合集暂无视频"
        binding.emptyView.emptySubtitle.text = ""

        // 初始化适配器
        adapter = CollectionVideoAdapter { video ->
            onVideoClick?.invoke(video)
            dismiss()
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun observeData() {
        // The view's lifecycle scope ends when the view is destroyed. repeatOnLifecycle restarts
        // all four collectors each time the view reaches STARTED and cancels them on STOP.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察合集视频列表分页数据
                launch {
                    // collectLatest cancels a pending submitData when a newer PagingData arrives.
                    viewModel.collectionHejiVideos.flow.collectLatest { pagingData ->
                        adapter.submitData(pagingData)
                    }
                }

                // 观察加载状态
                launch {
                    // Only changes to the refresh state pass, so append loading does not rerun the
                    // title and info updates.
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.refresh }
                        .collectLatest { loadStates ->
                            when (loadStates.refresh) {
                                is LoadState.Loading -> {
                                    LOG.d(TAG, "数据加载中...")
                                }
                                is LoadState.NotLoading -> {
                                    LOG.d(TAG, "数据加载完成: itemCount=${adapter.itemCount}")
                                    // 首屏加载完成后，优先使用第一条列表项中的 collectionName 兜底标题
                                    if (adapter.itemCount > 0) {
                                        // peek reads without triggering a page load and returns
                                        // null for a placeholder slot.
                                        val firstItem = adapter.peek(0)
                                        if (!firstItem?.collectionName.isNullOrBlank()) {
                                            binding.tvCollectionTitle.text = firstItem?.collectionName
                                        }
                                    }
                                    // Also called when the total changes; because it needs both
                                    // items and a total, whichever arrives last fills the text.
                                    updateCollectionInfo()
                                }
                                is LoadState.Error -> {
                                    val error = (loadStates.refresh as LoadState.Error).error
                                    LOG.e(TAG, "数据加载失败", error)
                                }
                            }
                        }
                }

                // 观察合集总数 -> 联动更新播放/集数
                launch {
                    // The emitted value is ignored because updateCollectionInfo reads
                    // collectionTotal.value itself.
                    viewModel.collectionTotal.collectLatest { _ ->
                        updateCollectionInfo()
                    }
                }

                // 控制空视图显示
                launch {
                    // Any change in the source load states rechecks itemCount, so a finished load
                    // with zero items shows the empty view and hides the list.
                    adapter.loadStateFlow
                        .distinctUntilChangedBy { it.source }
                        .collectLatest {
                            binding.emptyView.root.show(adapter.itemCount <= 0)
                            binding.recyclerView.show(adapter.itemCount > 0)
                        }
                }
            }

        }
    }

    /**
     * 设置BottomSheet的展示高度
     */
    private fun setupRatio(bottomSheetDialog: BottomSheetDialog) {
        // 固定为 600dp 高度
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        ) ?: return

        // In dp. dip() converts it to pixels, e.g. 1800 px at density 3.0.
        val downY = 600

        // Clears the container's own background, so only the inflated layout's background is
        // visible.
        bottomSheet.setBackgroundResource(android.R.color.transparent)
        val context = bottomSheet.context
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.isDraggable= true
        // peekHeight equals the full height, so the collapsed sheet already shows the whole 600
        // dp. Because it is hideable, dragging it down hides the sheet and closes the dialog.
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.skipCollapsed = false // 是否跳过折叠，默认false
        behavior.isHideable = true
        behavior.peekHeight = context.dip(downY) // 初始展示高度
        val lp = bottomSheet.layoutParams ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        // The layout height matches the peek height, so the sheet's expanded and collapsed sizes
        // are the same.
        lp.height = context.dip(downY)
        bottomSheet.layoutParams = lp
    }


    /**
     * 更新合集信息（播放量和更新状态）
     */
    private fun updateCollectionInfo() {
        // Leaves the info text empty when there are no items, the first item is a placeholder, the
        // total is still null, or the total is 0.
        if (adapter.itemCount <= 0) return
        val firstItem = adapter.peek(0) ?: return
        val total = viewModel.collectionTotal.value ?: return
        if (total > 0) {
            // The play count comes from the first item's totalViewCount and is shown for the whole
            // collection. With a total of 12, the text ends with "已更新至12集".
            val playCountStr = CountFormatter.format(firstItem.totalViewCount.toLong())
            binding.tvCollectionInfo.text = "$playCountStr 播放 · 已更新至${total}集"
        }
    }
}
