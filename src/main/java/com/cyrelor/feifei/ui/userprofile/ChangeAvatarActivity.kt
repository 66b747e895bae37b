/*
 * Shows a screen where the user picks a new avatar from a grid and saves it. onCreate inflates the
 * layout, initView builds the grid, the tap handler and the save button, and observeData then
 * collects four view model flows while the screen is at least STARTED. A tap on a grid item
 * updates the large preview at once and passes the URL to the view model. The selected avatar
 * comes back through selectedAvatarFlow, which marks that item in the adapter. When the list
 * arrives, the screen reapplies the current selection itself, because the selection collector
 * skips its work while the adapter is still empty.
 */
package com.cyrelor.feifei.ui.userprofile

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.common.adaptive.WindowAdaptiveHelper
import com.cyrelor.feifei.databinding.ActivityChangeAvatarBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.userprofile.adapter.AvatarListAdapter
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.visible
import com.cyrelor.feifei.utils.image.GlideUtil
import com.cyrelor.repository.network.Result
import com.cyrelor.utils.LOG
import splitties.dimensions.dip
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeAvatarActivity : BaseActivity() {

    private val viewModel: ChangeAvatarViewModel by viewModel()
    /**
     * Both lateinit fields are set during onCreate, before any collector starts, so the callbacks
     * and coroutines below can read them freely; reading them before onCreate would throw.
     */
    private lateinit var binding: ActivityChangeAvatarBinding
    private lateinit var adapter: AvatarListAdapter

    companion object {
        private const val TAG = "ChangeAvatarActivity"

        /**
         * Starts the screen with a plain intent that carries no extras, so everything it shows
         * comes from the view model.
         */
        fun start(context: Context) {
            val intent = Intent(context, ChangeAvatarActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeAvatarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView must run before observeData, because the collectors call the adapter that
        // initView creates.
        initView()
        observeData()
    }

    private fun initView() {
        binding.topBar.setTitle("更换头像")
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // 初始化适配器
        adapter = AvatarListAdapter { avatarUrl ->
            GlideUtil.loadHead(binding.currentAvatar, avatarUrl, binding.currentAvatar)

            // The preview has already switched to the tapped image; this call only records the
            // choice. The highlight in the grid follows later, through the selectedAvatarFlow
            // collector.
            viewModel.selectAvatar(avatarUrl)
        }

        // 初始化 RecyclerView（设置正确的列数，使用 GridLayoutManager 实现网格布局）
        val spanCount = maxOf(4, WindowAdaptiveHelper.getGridSpanCount(this)) // 至少 4 列
        val layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = this@ChangeAvatarActivity.adapter
            isNestedScrollingEnabled = false // 禁用嵌套滚动，因为已经在 NestedScrollView 中
            setHasFixedSize(false) // 设置为 false，因为大小会变化
            visibility = View.VISIBLE // 确保可见
        }

        // 添加 Adapter 数据观察者，确保数据变化时重新布局
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                LOG.d(TAG, "Adapter 数据改变")
                // Posting the request moves it past the current dispatch, so the list and its
                // parent measure again once the new data is in place.
                binding.recyclerView.post {
                    binding.recyclerView.requestLayout()
                    binding.recyclerView.parent?.requestLayout()
                }
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                LOG.d(TAG, "Adapter 数据插入: positionStart=$positionStart, itemCount=$itemCount")
                // The same deferred relayout as in onChanged, applied to insertions. The log
                // inside shows whether child views exist after the pass.
                binding.recyclerView.post {
                    binding.recyclerView.requestLayout()
                    binding.recyclerView.parent?.requestLayout()
                    LOG.d(TAG, "数据插入后请求布局，当前 childCount=${binding.recyclerView.childCount}, height=${binding.recyclerView.height}")
                }
            }
        })
        // 添加间距装饰
        binding.recyclerView.addItemDecoration(
            object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // NO_POSITION can occur while a view is being removed. Returning early leaves
                    // outRect at zero, so that view gets no spacing.
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) return

                    // Each item gets 5 dp on its left and right and 8 dp above and below.
                    // Neighbouring items therefore sit 10 dp apart across and 16 dp apart down,
                    // while the outer edges get only 5 dp and 8 dp.
                    val spacing = binding.recyclerView.dip(5)
                    val vSpacing = binding.recyclerView.dip(8)
                    outRect.left = spacing
                    outRect.right = spacing
                    outRect.top = vSpacing
                    outRect.bottom = vSpacing
                }
            }
        )

        // 保存按钮点击事件：先保存头像，然后显示 Toast
        binding.btnSave.setOnClickListener {
            // Runs in lifecycleScope, so the save coroutine is cancelled if the activity is
            // destroyed while saveAvatar is suspended.
            lifecycleScope.launch {

                // 保存头像
                val result = viewModel.saveAvatar()
                // Only Success and Error react. Any other result leaves the screen open and shows
                // no message.
                if (result is Result.Success) {
                    successToast("更新成功")
                    finish()
                } else if (result is Result.Error) {
                    // The message comes from errorMessage first, then message, then a fixed
                    // fallback text.
                    val errorMsg = result.error.errorMessage ?: result.error.message ?: "保存失败"
                    failToast(errorMsg)
                    LOG.e(TAG, "保存头像失败", result.error)
                }
            }
        }
    }

    /**
     * 显示空状态
     */
    private fun showEmptyState() {
        // Called only when a successful load returns an empty or null list. It hides the grid,
        // shows the empty view with its title and hides the subtitle.
        binding.recyclerView.gone()
        binding.emptyView.root.visible()
        binding.emptyView.emptyTitle.text = "暂无头像"
        binding.emptyView.emptySubtitle.visibility = View.GONE
    }

    private fun observeData() {
        lifecycleScope.launch {
            // Each return to STARTED starts all four child collectors again, and stopping cancels
            // them. The list and selection logic below must therefore work correctly when it runs
            // more than once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // 观察当前头像
                launch {
                    // A null URL shows the bundled default avatar rather than leaving the preview
                    // as it was.
                    viewModel.currentAvatarFlow.collectLatest { avatarUrl ->
                        if (avatarUrl != null) {
                            GlideUtil.loadHead(binding.currentAvatar, avatarUrl, binding.currentAvatar)
                        } else {
                            binding.currentAvatar.setImageResource(R.drawable.ic_default_avatar)
                        }
                    }
                }

                // 观察头像列表加载状态（包括列表数据和选中状态）
                launch {
                    viewModel.headIconListLoadState.collectLatest { result ->
                        when (result) {
                            is Result.Success -> {
                                // A null payload is treated as an empty list, which leads to the
                                // empty state further down.
                                val avatars = result.data ?: emptyList()
                                adapter.submitList(avatars)
                                // 提交列表后设置选中状态
                                val selectedAvatar = viewModel.selectedAvatarFlow.value
                                if (selectedAvatar != null) {
                                    adapter.setSelectedByUrl(selectedAvatar)
                                    LOG.d(TAG, "列表提交后设置选中状态: $selectedAvatar")
                                }

                                // The post delays the visibility checks until after the submitted
                                // data has been handled. childCount is captured at the start of
                                // that run, before the layout requests below take effect.
                                binding.recyclerView.post {
                                    // 检查 RecyclerView 的实际状态
                                    val childCount = binding.recyclerView.childCount
                                    val itemCount = adapter.itemCount
                                    LOG.d(TAG, "头像列表数据已提交，itemCount=$itemCount, childCount=$childCount")

                                    if (avatars.isEmpty()) {
                                        // 列表为空，显示空状态
                                        showEmptyState()
                                    } else {
                                        // 列表有数据，显示 RecyclerView
                                        binding.recyclerView.visible()
                                        binding.emptyView.root.gone()

                                        // 确保 RecyclerView adapter 已正确设置
                                        if (binding.recyclerView.adapter == null) {
                                            LOG.w(TAG, "RecyclerView adapter 为 null，重新设置")
                                            binding.recyclerView.adapter = adapter
                                        }
                                        // 再次确保选中状态已设置（防止被重置）
                                        if (selectedAvatar != null) {
                                            adapter.setSelectedByUrl(selectedAvatar)
                                        }

                                        // 强制重新布局，确保 RecyclerView 能显示 item
                                        binding.recyclerView.requestLayout()
                                        binding.nestedScrollView.requestLayout()

                                        // 如果 childCount 仍然为 0 或高度为 0，延迟再次检查
                                        if (childCount == 0 || binding.recyclerView.height == 0) {
                                            binding.recyclerView.postDelayed({
                                                val delayedChildCount = binding.recyclerView.childCount
                                                val delayedHeight = binding.recyclerView.height
                                                LOG.d(TAG, "延迟检查 - itemCount=$itemCount, childCount=$delayedChildCount, RecyclerView height=$delayedHeight")

                                                // 再次确保选中状态已设置
                                                if (selectedAvatar != null) {
                                                    adapter.setSelectedByUrl(selectedAvatar)
                                                }

                                                if (delayedChildCount == 0 || delayedHeight == 0) {
                                                    if (itemCount > 0) {
                                                        // 有数据但还是没有创建 item view
                                                        LOG.w(TAG, "仍未创建子视图或高度为0，强制重新布局")
                                                        binding.recyclerView.invalidate()
                                                        binding.recyclerView.requestLayout()
                                                        binding.nestedScrollView.invalidate()
                                                        binding.nestedScrollView.requestLayout()
                                                    }
                                                }
                                            }, 300)
                                        }

                                        LOG.d(TAG, "头像列表加载完成，itemCount=${avatars.size}, childCount=$childCount, RecyclerView height=${binding.recyclerView.height}")
                                    }

                                }

                            }
                            is Result.Error -> {
                                // Uses the same fallback order as the save error. A failed load
                                // shows a toast but leaves the grid and empty view as they are.
                                val errorMsg = result.error.errorMessage ?: result.error.message ?: "加载失败"
                                failToast(errorMsg)
                                LOG.e(TAG, "加载头像列表失败", result.error)
                            }
                            is Result.Loading -> Unit
                        }
                    }
                }

                // 观察选中头像（用于更新 Adapter 选中状态）
                launch {
                    viewModel.selectedAvatarFlow.collectLatest { selectedUrl ->
                        // 只有在列表已提交后才更新选中状态
                        if (adapter.itemCount > 0) {
                            adapter.setSelectedByUrl(selectedUrl)
                            LOG.d(TAG, "更新选中头像: $selectedUrl")
                        } else {
                            LOG.d(TAG, "Adapter 还没有数据，跳过设置选中状态: $selectedUrl")
                        }
                    }
                }

                // 观察保存按钮状态
                launch {
                    // The view model alone decides when saving is allowed; this collector only
                    // mirrors its value onto the button.
                    viewModel.saveButtonEnabledFlow.collectLatest { enabled ->
                        binding.btnSave.isEnabled = enabled
                    }
                }
            }
        }
    }
}
