/*
 * Shows a profile page for either the signed-in user or another user. It stacks a full-width
 * header and sort tabs above a grid of that user's videos, all in one RecyclerView. onCreate reads
 * the target id from the intent and compares it with the current user's id to set isCurrentUser.
 * Only then does it build the views, initialize the view model and start collecting data while the
 * activity is at least STARTED. currentUserInfo holds the profile last shown in the header, which
 * follow handling reads and updates, and isCurrentUser decides whether follow actions and global
 * follow updates apply at all.
 */
package com.cyrelor.feifei.ui.userprofile

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.common.adaptive.WindowAdaptiveHelper
import com.cyrelor.feifei.data.FollowStatusManager
import com.cyrelor.feifei.databinding.ActivityUserProfileBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.main.shortvideo.ShortVideoActivity
import com.cyrelor.feifei.ui.userprofile.adapter.UserProfileHeaderAdapter
import com.cyrelor.feifei.ui.userprofile.adapter.UserProfileVideoAdapter
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.shortvideo.ShortVideoListItem
import com.cyrelor.repository.network.api.model.user.UserProfileInfo
import com.cyrelor.utils.LOG
import com.cyrelor.utils.SpanUtils
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.qmuiteam.qmui.util.QMUIStatusBarHelper as n_2
import kotlin.math.max
import splitties.resources.color

/**
 * 用户个人中心页面（通用版本，可查看当前用户或其他用户）
 */
class UserProfileActivity : BaseActivity() {

    companion object {
        private const val TAG = "UserProfileActivity"

        /**
         * The extra is optional: when it is absent, the page shows the signed-in user's own
         * profile.
         */
        private const val EXTRA_USER_ID = "user_id"

        /**
         * 打开个人中心
         * @param context Context
         * @param userId 用户ID，null 表示查看当前用户
         */
        fun start(context: Context, userId: Int? = null) {
            // The id is put only when non-null, so onCreate can use hasExtra to tell "own profile"
            // apart from an explicit id.
            val intent = Intent(context, UserProfileActivity::class.java).apply {
                if (userId != null) {
                    putExtra(EXTRA_USER_ID, userId)
                }
            }
            context.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate before initView runs; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: ActivityUserProfileBinding
    internal val viewModel: UserProfileViewModel by viewModel()
    private val guestHelper: GuestHelper by inject()
    private val currentUserDataSource: CurrentUserDataSource by inject()
    internal val followStatusManager: FollowStatusManager by inject()

    /** 适配器 */
    internal lateinit var headerAdapter: UserProfileHeaderAdapter
    /**
     * Both adapters are created in initView, so callbacks that update them are only safe once
     * initView has finished.
     */
    internal lateinit var videoAdapter: UserProfileVideoAdapter

    /** 当前展示的用户信息 */
    internal var currentUserInfo: UserProfileInfo? = null

    /** 是否查看的是当前用户（本人） */
    internal var isCurrentUser: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 设置状态栏为浅色模式（深色图标）
        n_2.setStatusBarLightMode(this)

        // 获取目标用户ID，null 表示查看当前用户
        val targetUserId = if (intent.hasExtra(EXTRA_USER_ID)) {
            // The -1 fallback and the check below turn any non-positive id into null, so an extra
            // of 0 also opens the user's own profile.
            val id = intent.getIntExtra(EXTRA_USER_ID, -1)
            if (id > 0) id else null
        } else {
            null
        }

        // 使用 runBlocking 同步获取当前用户ID
        val currentUserId = runBlocking { currentUserDataSource.getUserId().firstOrNull() ?: 0 }

        // 判断是否查看当前用户（当前用户）
        isCurrentUser = targetUserId == null || targetUserId == currentUserId

        // Inflation happens after isCurrentUser is decided, and it has to come before initView,
        // which reads binding.
        binding = ActivityUserProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Adapters must exist before observeData starts, because emitted data is pushed straight
        // into them.
        initView()

        // 初始化 ViewModel，设置 targetUserId
        viewModel.initUserProfile(targetUserId)
        LOG.d(TAG, "初始化 ViewModel，targetUserId=$targetUserId, isCurrentUser=$isCurrentUser")

        observeData()
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        // 设置 TopBar
        binding.topBar.apply {
            setTitle("个人中心")
            // The back button just finishes this activity, returning to whatever screen started
            // it.
            addLeftBackImageButton().setOnClickListener {
                finish()
            }
        }

        // 创建适配器
        headerAdapter = UserProfileHeaderAdapter(
            onFollowClick = {
                // 关注按钮点击：需要登录才能关注
                // 注意：isCurrentUser 的判断在 handleFollowClick 中进行
                guestHelper.checkLogin(
                    this,
                    action = {
                        handleFollowClick()
                    },
                )
            },
            onNewestClick = {
                // 按发布时间排序点击
                val currentOrderType = viewModel.orderType.value
                if (currentOrderType != 1) {
                    // Switching happens only when the tab differs, so tapping the active tab
                    // neither reloads nor resets the list. The tabs are updated right away rather
                    // than waiting for the order type to change.
                    viewModel.changeOrderType(1)
                    updateSortTabsUI(1)
                }
            },
            onHotClick = {
                // 按最多赞排序点击
                val currentOrderType = viewModel.orderType.value
                if (currentOrderType != 2) {
                    viewModel.changeOrderType(2)
                    updateSortTabsUI(2)
                }
            },
        )

        videoAdapter = UserProfileVideoAdapter { video, position ->
            // 点击视频，跳转到视频播放页面
            handleVideoClick(video, position)
        }

        // 使用 ConcatAdapter 组合 Header 和视频列表
        val concatAdapter = ConcatAdapter(
            headerAdapter,
            videoAdapter,
        )

        // 设置 RecyclerView
        val spanCount = max(3, WindowAdaptiveHelper.getGridSpanCount(this))
        // The positions are global ConcatAdapter positions, so 0 and 1 span the whole row and
        // everything after takes one cell. With spanCount 3, position 0 uses 3 spans, position 1
        // uses 3, and positions 2, 3 and 4 share the next row. The max(3, …) keeps the grid at no
        // fewer than three columns.
        val layoutManager = GridLayoutManager(this, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        // Header 占满整行
                        0 -> spanCount
                        // 排序 Tabs 占满整行
                        1 -> spanCount
                        // 视频列表：每个视频占1列
                        else -> 1
                    }
                }
            }
        }

        binding.recyclerView.apply {
            this.layoutManager = layoutManager
            adapter = concatAdapter
            // 确保适配器可以正常更新
            setHasFixedSize(false)
            // 添加间距
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State,
                ) {
                    // Header 不加间距，视频项四周留出间距
                    if (parent.getChildAdapterPosition(view) == 0) return
                    // 2 dp is converted to pixels; at density 3.0 this gives 6 px on each side, so
                    // neighbouring cells end up 12 px apart. Only position 0 is skipped, so the
                    // tabs row at position 1 also gets this spacing.
                    val spacing = (2 * this@apply.resources.displayMetrics.density).toInt()
                    outRect.set(spacing, spacing, spacing, spacing)
                }
            })
        }
    }

    /**
     * 观察数据变化
     * 使用 StateFlow 管理所有数据的响应式更新
     */
    private fun observeData() {
        // lifecycleScope cancels this coroutine when the activity is destroyed; repeatOnLifecycle
        // handles the stop/start cycles in between.
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start. Each collector
            // re-applies its part of the UI on every emission.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launchObserveData(this@UserProfileActivity)
            }
        }
    }

    /**
     * 绑定用户信息到 Header
     */
    internal fun bindUserInfo(userInfo: UserProfileInfo) {
        // Stored so handleFollowClick can read the latest follow state and follower count.
        this.currentUserInfo = userInfo
        // 如果查看的是其他用户，更新全局关注状态管理器
        if (!isCurrentUser) {
            // Other code can then learn this user's follow state through FollowStatusManager;
            // one's own profile is never published.
            followStatusManager.notifyFollowStatusChange(
                userInfo.userId,
                userInfo.isFollowed
            )
            LOG.d(TAG, "同步关注状态到全局: userId=${userInfo.userId}, isFollowed=${userInfo.isFollowed}")
        }
        // The header gets isCurrentUser along with the data.
        headerAdapter.updateUserInfo(userInfo, isCurrentUser)
    }

    /**
     * 更新作品数
     */
    internal fun updateWorksCount(worksCount: Int?) {
        // Null, zero and negative counts all pass null to the header instead of text.
        if (worksCount == null || worksCount <= 0) {
            headerAdapter.updateWorksCount(null)
            return
        }
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("共 ")
        // For a count of 12 this builds "共 12 个", with only "12" coloured by ForegroundColorSpan.
        val countSpan = SpanUtils.makeSpan(
            worksCount.toString(),
            ForegroundColorSpan(
                color(
                    R.color.color_F6007B
                )
            )
        )
        spannableStringBuilder.append(countSpan)
        spannableStringBuilder.append(" 个")
        // Wrapping in SpannedString hands the adapter an immutable copy of the builder's text and
        // spans.
        headerAdapter.updateWorksCount(SpannedString(spannableStringBuilder))
    }

    /**
     * 更新排序 Tabs UI
     */
    internal fun updateSortTabsUI(orderType: Int) {
        // Only the header's tab state changes here; reloading the list is left to
        // viewModel.changeOrderType.
        headerAdapter.updateOrderType(orderType)
    }

    /**
     * 显示空状态
     */
    internal fun showEmptyState() {
        // The subtitle is cleared so that only the title shows; nothing in this class hides the
        // empty view again.
        binding.emptyView.root.visible()
        binding.emptyView.emptyTitle.text = "暂无作品"
        binding.emptyView.emptySubtitle.text = ""
    }

    /**
     * 处理关注/取消关注
     */
    private fun handleFollowClick() {
        // A local snapshot lets the smart cast survive into the coroutine, and the follower count
        // is computed from this value even if currentUserInfo changes meanwhile.
        val userInfo = currentUserInfo
        if (userInfo == null) {
            LOG.e(TAG, "用户信息不存在，无法执行关注操作")
            return
        }

        // This check backs up the login-gated click handler, because the header's follow button
        // callback does not check isCurrentUser itself.
        if (isCurrentUser) {
            LOG.w(TAG, "当前用户不能关注自己")
            return
        }

        lifecycleScope.launch {
            // 保存当前状态，用于计算数量变化
            val wasFollowed = userInfo.isFollowed
            
            // toggleFollow suspends until the request finishes; the header is changed only after
            // it returns.
            val result = viewModel.toggleFollow()
            // A failed result or null data leaves the header and currentUserInfo unchanged.
            if (result is Result.Success) {
                val data = result.data
                if (data != null) {
                    val newIsFollowed = data.isFollowed
                    
                    // 根据关注状态变化计算粉丝数变化
                    val newFollowerCount = when {
                        // The count is derived locally, not from the server. With 100 followers,
                        // going from not followed to followed shows 101, and going the other way
                        // shows 99. When the state does not change, the count is kept, and a count
                        // of 0 never drops below 0.
                        newIsFollowed && !wasFollowed -> userInfo.followerCount + 1L
                        !newIsFollowed && wasFollowed -> max(0L, userInfo.followerCount - 1L)
                        else -> userInfo.followerCount
                    }
                    
                    // 有最新信息
                    headerAdapter.updateUserInfo(
                        userInfo.copy(
                            isFollowed = newIsFollowed,
                            followerCount = newFollowerCount,
                        ),
                        isCurrentUser,
                    )
                    // 更新本地记录的用户信息
                    currentUserInfo = userInfo.copy(
                        isFollowed = newIsFollowed,
                        followerCount = newFollowerCount,
                    )
                }
            }
        }
    }

    /**
     * 处理视频点击事件
     */
    private fun handleVideoClick(video: ShortVideoListItem, position: Int) {
        LOG.d(TAG, "点击视频: videoId=${video.id}")

        // 使用全屏短视频播放页面
        // 使用 position 计算页码：每页 10 个
        val currentPage = position / 10 + 1
        // The page is derived from the clicked position at ten items per page: positions 0–9 give
        // page 1 and position 23 gives page 3. The current order type is passed along so the
        // player pages through the same ordering.
        ShortVideoActivity.start(
            context = this,
            source = ShortVideoActivity.SOURCE_USER_VIDEOS,
            userId = viewModel.targetUserId,
            initialVideoId = video.id,
            item = video,
            userVideoOrderType = viewModel.orderType.value,
            initialUserVideoPage = currentPage,
        )
    }

}
