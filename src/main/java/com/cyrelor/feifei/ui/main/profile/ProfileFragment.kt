/*
 * A profile screen fragment that shows the user header, the VIP card state, follow counts and a
 * horizontal watch-history strip, and routes taps to other screens, many of them passed through
 * GuestHelper.checkLogin. initView wires every view once, after onCreateView has inflated the
 * binding. State then comes from activity-scoped view models through collectors and load functions
 * launched inside repeatOnLifecycle, while onResume starts a refresh chosen by the current login
 * status. The history section's visibility depends on both the login state and the adapter's item
 * count, so it is recomputed whenever the adapter reports updated pages.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.FragmentProfileBinding
import com.cyrelor.feifei.helper.CustomServiceHelper
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseFragment
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import com.cyrelor.feifei.ui.main.setting.SettingsActivity
import com.cyrelor.feifei.ui.movie.detail.MoviePlayActivity
import com.cyrelor.feifei.ui.movie.history.MovieHistoryActivity
import com.cyrelor.feifei.ui.redpacket.RedPacketH5Activity
import com.cyrelor.feifei.ui.shortdrama.SwipePlayerActivity
import com.cyrelor.feifei.ui.userprofile.UserProfileActivity
import com.cyrelor.feifei.ui.vip.VipCardViewModel
import com.cyrelor.feifei.utils.LinearGradientForegroundSpan
import com.cyrelor.feifei.utils.PhoneAuthHelper
import com.cyrelor.feifei.utils.gone
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.show
import com.cyrelor.feifei.utils.visible
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.network.api.model.vip.VipCardData
import com.cyrelor.utils.SpanUtils

import splitties.dimensions.dip

import kotlinx.coroutines.launch

import com.ketch.Ketch as KetchClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import splitties.resources.color

class ProfileFragment : BaseFragment(), KoinComponent {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: FragmentProfileBinding
    private lateinit var authHelper: PhoneAuthHelper
    private lateinit var customServiceHelper: CustomServiceHelper

    /**
     * Created in initView, which runs from onViewCreated; onResume comes later in the lifecycle,
     * so refreshProfileData can rely on it.
     */
    internal lateinit var historyAdapter: SimpleHistoryAdapter

    /**
     * These view models are scoped to the host activity, so their state outlives this fragment's
     * view and is shared with the activity's other fragments.
     */
    internal val viewModel: ProfileViewModel by activityViewModels()
    internal val vipViewModel: VipCardViewModel by activityViewModels()
    private val youngModeViewModel: YoungModeViewModel by activityViewModels()
    private val guestHelper: GuestHelper by inject()
    private val ketch: KetchClient by inject()

    /**
     * Null and expired cards take the same "开通会员" branch; a lifetime VIP hides the button
     * entirely; any other active card shows a renewal label with the card's own display text.
     */
    internal fun bindCardInfo(data: VipCardData?) {
        if (data != null && !data.expired()) {
            if (data.isFullLifeVip) {
                binding.btnBuyVip.gone()
                binding.textExpire.text = "永久会员"
            } else {
                binding.btnBuyVip.visible()
                binding.btnBuyVip.text = "立即续费"
                binding.textExpire.text = data.vipDisplayText
            }
        } else {
            binding.btnBuyVip.visible()
            binding.btnBuyVip.text = "开通会员"
            binding.textExpire.text = "开通会员，享受多项福利"
        }
    }

    /**
     * Thresholds are checked from largest down: 999 gives "999", 1500 gives "1.5k", 2345678 gives
     * "2.3M", and 999999 rounds to "1000.0k". String.format uses the default locale, so the
     * decimal separator can differ; negative values fall through to toString.
     */
    internal fun formatCount(count: Long): String {
        return if (count >= 1000000L) {
            String.format("%.1fM", count / 1E06)
        } else if (count >= 1000L) {
            String.format("%.1fk", count / 1000.0)
        } else {
            count.toString()
        }
    }

    private fun initView() {
        binding.historySection.gone()
        // A completed record restarts from episode 1, otherwise playback resumes at
        // record.episodeNum; dramas open the swipe player and everything else opens the movie
        // player.
        historyAdapter = SimpleHistoryAdapter { record ->
            val startIndex = if (record.isCompleted) 1 else record.episodeNum

            if (record.isDrama) {
                SwipePlayerActivity.start(requireContext(), record.vid, startIndex)
            } else {
                MoviePlayActivity.launchMoviePlay(requireContext(), record.vid, startIndex)
            }
        }

        binding.historyRecyclerView.apply {
            layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = historyAdapter
        }

        // 监听数据变化，更新区域显示状态
        historyAdapter.addOnPagesUpdatedListener {
            // The item count only changes after the adapter applies new pages, so visibility is
            // recomputed here rather than when the refresh is requested.
            updateHistorySectionVisibility()
        }

        binding.historyRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only right insets are set, so the first item gets no left gap from this
                // decoration. With no adapter, itemCount is 0.
                val position = parent.getChildLayoutPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0
                // 最后一个右间距为 16dp，其余为 6dp
                if (position == itemCount - 1) {
                    outRect.right = dip(16)
                } else {
                    outRect.right = dip(6)
                }
            }
        })

        binding.btnUser.onThrottleClick {
            guestHelper.checkLogin(requireActivity()) {
                UserProfileActivity.start(requireContext())
            }
        }
        binding.btnLogin.onThrottleClick {
            // authHelper was built in onAttach, so it exists before any click can arrive.
            authHelper.startAuth()
        }

        binding.btnMoreHistory.onThrottleClick {
            // 跳转到历史记录页面
            val intent = Intent(requireContext(), MovieHistoryActivity::class.java)
            requireContext().startActivity(intent)
        }

        binding.btnFavorite.onThrottleClick {
            guestHelper.checkLogin(requireActivity()) {
                // The action object is constructed and then invoked at once through its invoke
                // operator.
                OpenCollectedMoviesAction(this@ProfileFragment)()
            }
        }

        // VIP 标题渐变效果
        binding.vipTitle.text = SpanUtils.makeSpan(
            "VIP会员",
            LinearGradientForegroundSpan(
                context!!.color(R.color.vip_start_color),
                context!!.color(R.color.vip_end_color),
                dip(65).toFloat()
            )
        )

        // 买VIP
        binding.btnBuyVip.onThrottleClick {
            guestHelper.checkLogin(requireActivity()) {
                // 跳转到会员中心
                OpenVipCardAction(this@ProfileFragment)()
            }
        }

        binding.btnCustomService.onThrottleClick {
            customServiceHelper.show()
        }
        binding.btnSettings.onThrottleClick {
            // 跳转到设置页面
            val context = requireActivity()
            val intent = Intent(context, SettingsActivity::class.java)
            context.startActivity(intent)
        }

        // 关注
        binding.followFlow.onThrottleClick {
            guestHelper.checkLogin( requireActivity()) {
                OpenFollowListFirst(this@ProfileFragment)()
            }
        }
        // 粉丝
        binding.followerFlow.onThrottleClick {
            guestHelper.checkLogin( requireActivity()) {
                OpenFollowListSecond(this@ProfileFragment)()
            }
        }
        binding.btnUserCenter.onThrottleClick {
            // Unlike btnUser, this opens the profile screen without going through
            // guestHelper.checkLogin.
            UserProfileActivity.start(requireContext())
        }

        binding.btnWallet.onThrottleClick {
            guestHelper.checkLogin( requireActivity()) {
                OpenWalletAction(this@ProfileFragment)()
            }
        }

        // 红包入口点击事件
        binding.imageRedPacketEntry.onThrottleClick {
            // The target URL is read from the view's tag; a missing or non-String tag gives null,
            // and the tap does nothing.
            val targetUrl = binding.imageRedPacketEntry.tag as? String
            if (!targetUrl.isNullOrEmpty()) {
                // 判断是否为红包活动链接
                if (targetUrl.contains("type=red_packet", ignoreCase = true)) {
                    // 使用原生页面处理红包活动
                    RedPacketH5Activity.start(requireContext())
                } else {
                    // 其他活动使用H5页面
                    FeifeiBrowserActivity.launch(requireContext(), targetUrl, "活动详情")
                }
            }
        }
    }

    /**
     * 刷新个人中心数据
     */
    private fun refreshProfileData(loginState: LoginStatus) {
        // Only the None state returns early; any status other than PhoneLogin skips the user and
        // VIP refresh but still refreshes history.
        if (loginState == LoginStatus.None) {
            // 未登录
            return
        }

        // 手机号登录用户刷新完整数据
        if (loginState == LoginStatus.PhoneLogin) {
            viewModel.refreshUserStatus()
            vipViewModel.refresh()
        }

        // 游客和手机号登录用户都刷新历史记录
        historyAdapter.refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireActivity is safe to call once super.onAttach has run.
        authHelper = PhoneAuthHelper(requireActivity())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ketch is injected lazily, so this is where it is first resolved.
        customServiceHelper = CustomServiceHelper(this@ProfileFragment, ketch)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The parent is passed only for layout params; the fragment manager attaches the root
        // itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The helper is released with the view, although it was created in onCreate, once per
        // fragment instance.
        customServiceHelper.release()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // This reads the flow's current value synchronously and does not subscribe to it.
        refreshProfileData(viewModel.loginStateFlow.value)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        viewLifecycleOwner.lifecycleScope.launch {
            // The header and history collectors start each time the view reaches STARTED. The
            // block is cancelled when the view drops below STARTED.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // observeProfile is called inline rather than in its own launch, so the launches
                // below start only after it returns.
                observeProfile(this@ProfileFragment)
                launch { AvatarFlowCollector(this@ProfileFragment).collect() }
                launch { CoinsCollector(this@ProfileFragment).collect() }
                launch { HistoryLoadStateCollector(this@ProfileFragment).collect() }
                launch { loadName() }
                launch { loadLoginState() }
                launch { loadGuestStatus() }
                launch { loadVipCardInfo() }
                launch { loadActivityConfig() }
            }
        }
    }

    /**
     * 更新历史区域显示/隐藏状态
     * 未登录或历史为空时隐藏
     */
    internal fun updateHistorySectionVisibility() {
        // A guest with three history items sees the section; a None state hides it even if the
        // adapter still holds items.
        val isLoggedIn = viewModel.loginStateFlow.value != LoginStatus.None
        val hasHistory = historyAdapter.itemCount > 0
        binding.historySection.show(isLoggedIn && hasHistory)
    }

    companion object {
        private const val TAG = "ProfileFragment"
    }
}
