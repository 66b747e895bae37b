/*
 * Shows the red-packet draw page: a fixed reward amount, a rules text that doubles as a consent
 * toggle, a join button, and a list of either current participants or past winners. The page state
 * comes from viewModel.redPacketExchangeInfoFlow, which is collected while the activity is at
 * least STARTED and re-fetched through refresh() on every resume. Each successful result rewrites
 * the hint, the button state and the list. The first result flagged as a first view also opens the
 * win or not-won dialog, and hasShownLotteryDialog limits that to once per activity instance.
 * Joining passes the consent check, then guestHelper's login check, before
 * viewModel.exchangeRedPacket runs.
 */
package com.cyrelor.feifei.ui.redpacket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityRedPacketBinding
import com.cyrelor.feifei.databinding.ItemRewardRecordSimpleBinding
import com.cyrelor.feifei.helper.GuestHelper
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.main.MainActivity
import com.cyrelor.feifei.ui.wallet.WalletActivity
import com.cyrelor.feifei.utils.AgreementUrls
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.utils.successToast
import com.cyrelor.feifei.utils.toast
import com.cyrelor.feifei.views.CommonResultDialog
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.RedPacketExchangeInfo
import com.cyrelor.utils.SpanUtils
import splitties.dimensions.dip
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import splitties.resources.color

/**
 * 红包抽奖页面
 * 
 * @Description: 用户可在此页面参与红包兑换（报名抽奖），查看本期红包等信息
 */
class RedPacketActivity : BaseActivity() {

    /**
     * Assigned first in onCreate. Every init method reads it, so they must run after inflation.
     */
    private lateinit var binding: ActivityRedPacketBinding
    private val viewModel: RedPacketViewModel by viewModel()
    /**
     * Created in initRewardList. The flow collector and updateUIByActivityState submit lists to
     * it.
     */
    private lateinit var rewardAdapter: RewardRecordAdapter
    private val guestHelper: GuestHelper by inject()
    /**
     * A single dialog instance is reused. checkAndShowLotteryDialog sets the title, the success
     * look and both buttons again before every show, so earlier settings do not carry over.
     */
    private lateinit var commonResultDialog: CommonResultDialog
    
    // 标记本次页面会话是否已经弹出过中奖弹窗
    private var hasShownLotteryDialog = false

    companion object {
        /**
         * Starts the page with no extras; nothing in this class reads intent data.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RedPacketActivity::class.java))
        }
    }

    /**
     * The view is inflated and set before the dialog and the init calls. observeRedPacketData runs
     * last, so the adapter and the button state already exist when results arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRedPacketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 初始化 CommonResultDialog
        commonResultDialog = CommonResultDialog(this).apply {
            // These starting handlers are replaced whenever checkAndShowLotteryDialog configures
            // the dialog.
            setPositiveButton("观看视频") {
                it.dismiss()
                navigateToMainWithTab()
            }
            setNegativeButton("再试一次") {
                it.dismiss()
            }
        }

        initTopBar()
        initRewardCount()
        initAgreement()
        initRewardList()
        observeRedPacketData()
    }

    /**
     * refresh() feeds a new result into the running collector. hasShownLotteryDialog is not reset
     * here, so coming back does not reopen the result dialog.
     */
    override fun onResume() {
        super.onResume()
        // 每次回到页面时强制刷新数据
        viewModel.refresh()
    }

    override fun onPause() {
        super.onPause()
        // 页面暂停时不需要特殊处理
    }

    override fun onDestroy() {
        super.onDestroy()
        // 页面销毁时不需要特殊处理
    }

    private fun initTopBar() {
        binding.topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
    }

    private fun initRewardCount() {
        // 显示奖励金额，单位使用较小字号
        val rewardCount = SpannableStringBuilder("50")
        // Only the unit gets an explicit 18dp size, so the number keeps the TextView's own larger
        // size.
        rewardCount.append(SpanUtils.makeSpan("元", AbsoluteSizeSpan(dip(18))))
        binding.textRewardCount.text = rewardCount
    }

    /**
     * The rules TextView stores the consent state in its isSelected flag, and handleExchange reads
     * that flag. LinkMovementMethod lets the links built by AgreementUrls respond to taps.
     */
    private fun initAgreement() {
        // 设置超链接可点击
        binding.textRewardAgreement.movementMethod = LinkMovementMethod.getInstance()
        // 使用 AgreementUrls 构建的带超链接文本
        val coloredText = AgreementUrls.buildRewardAgreementText(color(R.color.tab))
        binding.textRewardAgreement.text = coloredText

        // 点击勾选框切换选中状态
        binding.textRewardAgreement.onThrottleClick {
            it.isSelected = !it.isSelected
        }

        // 初始为禁用
        binding.btnReward.isEnabled = false
        binding.btnReward.alpha = 0.5f

        // 去报名按钮点击：若未勾选协议，提示用户
        binding.btnReward.onThrottleClick { handleExchange() }
    }

    /**
     * Consent is checked first, so a user who has not agreed gets the hint without being asked to
     * log in. The exchange runs only inside the login callback. Success shows a fixed toast, and
     * failure shows the message the view model passes back.
     */
    private fun handleExchange() {
        // 协议校验
        if (!binding.textRewardAgreement.isSelected) {
            toast("请先阅读并同意《活动规则》")
            return
        }
        // 登录校验，再执行兑换
        guestHelper.checkLogin(this) {
            viewModel.exchangeRedPacket(
                { successToast("您已成功参与抽奖活动~") },
                { msg -> failToast(msg) }
            )
        }
    }

    private fun initRewardList() {
        rewardAdapter = RewardRecordAdapter()
        binding.recyclerRewardList.apply {
            adapter = rewardAdapter
            // Fixed size is off because the row count changes with every result. Nested scrolling
            // is disabled so the list does not scroll on its own inside the page.
            setHasFixedSize(false)
            // 禁用嵌套滚动，确保简洁显示
            isNestedScrollingEnabled = false
        }
    }

    // 监听红包兑换数据
    private fun observeRedPacketData() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and starts again on
            // each return to STARTED, so no UI update runs while the page is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.redPacketExchangeInfoFlow.collect { result ->
                    when (result) {
                        is Result.Success -> {
                            // A Success with null data is skipped, and the previous UI stays on
                            // screen.
                            result.data?.let { info ->
                                updateUIByActivityState(info)
                                
                                // 检查中奖/返还弹窗
                                // 只有在首次查看结果且未显示过弹窗的情况下才显示
                                if (info.isFirstViewResult && !hasShownLotteryDialog) {
                                    checkAndShowLotteryDialog(info)
                                    // The flag is set only after a dialog is shown. It is not
                                    // saved, so a recreated activity can show the dialog again for
                                    // the same result.
                                    hasShownLotteryDialog = true
                                }
                            }
                        }
                        is Result.Error -> {
                            // On error the hint and the list are cleared, but the button keeps its
                            // last enabled state.
                            binding.textRewardHint.text = "数据加载失败"
                            rewardAdapter.submitList(emptyList())
                        }
                        is Result.Loading -> {
                            // 加载中不做处理
                        }
                    }
                }
            }
        }
    }

    // 根据活动状态更新UI
    private fun updateUIByActivityState(info: RedPacketExchangeInfo) {
        // The branch is chosen by isInActivity. While active, the count and "12" are highlighted.
        // For example, with 120 participants the key "12" also matches inside "120", so the spans
        // overlap. After the activity ends, redPacketCount is highlighted and the button is
        // disabled again.
        if (info.isInActivity) {
            // 活动中状态
            binding.textRewardHint.text = formatHintText(
                "本期参与抽奖人数${info.currentParticipants}个人(每日12点开奖)",
                listOf(info.currentParticipants.toString(), "12")
            )
            binding.btnReward.isEnabled = true
            binding.btnReward.alpha = 1f
            binding.labelRewardList.text = "参与名单"
            
            // 转换用户 ID 列表为显示对象
            val records = (info.participantUserIds ?: emptyList()).map { userId ->
                RewardRecord(
                    userInfo = "用户ID${userId}参与了抽奖活动"
                )
            }
            rewardAdapter.submitList(records)
            // 强制刷新 RecyclerView
            binding.recyclerRewardList.post {
                rewardAdapter.notifyDataSetChanged()
            }
        } else {
            // 活动结束状态
            binding.textRewardHint.text = formatHintText(
                "本期兑换红包${info.redPacketCount}个(今日已换完请明日再来)",
                listOf(info.redPacketCount.toString())
            )
            binding.btnReward.isEnabled = false
            binding.btnReward.alpha = 0.5f
            binding.labelRewardList.text = "兑换成功名单"
            
            // redPacketList is mapped without a null fallback. Each user ID goes through
            // maskUserId before it is shown.
            val records = info.redPacketList.map { record ->
                RewardRecord(
                    userInfo = "用户ID${maskUserId(record.userId)}兑换了${record.amount}元红包"
                )
            }
            rewardAdapter.submitList(records)
            // 强制刷新 RecyclerView
            binding.recyclerRewardList.post {
                rewardAdapter.notifyDataSetChanged()
            }
        }
    }

    // 用户ID脱敏处理
    private fun maskUserId(userId: Int): String {
        val userIdStr = userId.toString()
        // IDs of three characters or fewer are shown as is: 42 gives "42". Four to six characters
        // keep the first three: 12345 gives "123***". Longer IDs also keep the last two: 12345678
        // gives "123***78". A minus sign counts as a character.
        return if (userIdStr.length > 3) {
            if (userIdStr.length <= 6) {
                userIdStr.take(3) + "***"
            } else {
                userIdStr.take(3) + "***" + userIdStr.takeLast(2)
            }
        } else {
            userIdStr
        }
    }

    /**
     * For each key, the method finds every occurrence in the text and colors it with R.color.tab.
     * Spans from different keys may overlap.
     */
    private fun formatHintText(text: String, highlights: List<String>): CharSequence {
        val spannable = android.text.SpannableStringBuilder(text)
        val color = this.color(R.color.tab)
        for (key in highlights) {
            var startIdx = 0
            while (true) {
                val idx = text.indexOf(key, startIdx)
                if (idx == -1) break
                spannable.setSpan(
                    ForegroundColorSpan(color),
                    idx,
                    idx + key.length,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The search moves past the whole match, so matches of one key never overlap: "11"
                // in "111" is colored once, at index 0.
                startIdx = idx + key.length
            }
        }
        return spannable
    }

    // 奖励记录适配器
    class RewardRecordAdapter : ListAdapter<RewardRecord, RewardRecordAdapter.ViewHolder>(DiffCallback()) {

        class ViewHolder(private val binding: ItemRewardRecordSimpleBinding) : 
            RecyclerView.ViewHolder(binding.root) {
            
            fun bind(record: RewardRecord) {
                binding.textUserInfo.text = record.userInfo
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemRewardRecordSimpleBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        class DiffCallback : DiffUtil.ItemCallback<RewardRecord>() {
            /**
             * Rows are identified only by their text, so two rows with the same text count as the
             * same item.
             */
            override fun areItemsTheSame(oldItem: RewardRecord, newItem: RewardRecord): Boolean {
                return oldItem.userInfo == newItem.userInfo
            }

            override fun areContentsTheSame(oldItem: RewardRecord, newItem: RewardRecord): Boolean {
                // RewardRecord is a data class with only userInfo, so this gives the same answer
                // as areItemsTheSame.
                return oldItem == newItem
            }
        }
    }

    // 奖励记录数据类
    data class RewardRecord(
        val userInfo: String
    )
    
    /**
     * 显示测试状态选择对话框
     */
    private fun showTestStateDialog() {
        /**
         * Each label's win flag is passed as the second createMockData argument and its first-view
         * flag as the third. For example, item 3 (active, not first view, won) passes true, true,
         * false.
         */
        val states = arrayOf(
            "1. 活动中 + 首次 + 中奖",
            "2. 活动中 + 首次 + 未中奖",
            "3. 活动中 + 非首次 + 中奖",
            "4. 活动中 + 非首次 + 未中奖",
            "5. 活动结束 + 首次 + 中奖",
            "6. 活动结束 + 首次 + 未中奖",
            "7. 活动结束 + 非首次 + 中奖",
            "8. 活动结束 + 非首次 + 未中奖",
            "9. 清除测试状态（恢复真实数据）"
        )
        
        android.app.AlertDialog.Builder(this)
            .setTitle("选择测试状态")
            .setItems(states) { dialog, which ->
                // 重置弹窗显示标记，允许重新触发弹窗
                hasShownLotteryDialog = false
                
                when (which) {
                    0 -> viewModel.setMockData(RedPacketViewModel.createMockData(true, true, true))
                    1 -> viewModel.setMockData(RedPacketViewModel.createMockData(true, false, true))
                    2 -> viewModel.setMockData(RedPacketViewModel.createMockData(true, true, false))
                    3 -> viewModel.setMockData(RedPacketViewModel.createMockData(true, false, false))
                    4 -> viewModel.setMockData(RedPacketViewModel.createMockData(false, true, true))
                    5 -> viewModel.setMockData(RedPacketViewModel.createMockData(false, false, true))
                    6 -> viewModel.setMockData(RedPacketViewModel.createMockData(false, true, false))
                    7 -> viewModel.setMockData(RedPacketViewModel.createMockData(false, false, false))
                    // Item 9 passes null to setMockData.
                    8 -> viewModel.setMockData(null) // 清除测试状态,恢复真实API数据
                }
            }
            .show()
    }
    
    /**
     * 检查并显示中奖/返还弹窗
     */
    private fun checkAndShowLotteryDialog(info: RedPacketExchangeInfo) {
        // lastPeriodWon picks between the two dialog setups. Both setups send "watch video" to
        // MainActivity. In the won case, withdrawal must pass the login check before
        // WalletActivity opens; in the not-won case, the other button only dismisses the dialog.
        if (info.lastPeriodWon) {
            // 中奖弹窗
            commonResultDialog.apply {
                setTitle("恭喜您已中奖，已存入钱包")
                setSuccess(true)
                
                // 配置按钮
                setPositiveButton("观看视频") {
                    it.dismiss()
                    navigateToMainWithTab()
                }
                setNegativeButton("去提现") {
                    it.dismiss()
                    guestHelper.checkLogin(this@RedPacketActivity) {
                        WalletActivity.start(this@RedPacketActivity)
                    }
                }
                
                show()
            }
        } else {
            // 未中奖弹窗
            commonResultDialog.apply {
                setTitle("您未中奖，金币已返还")
                setSuccess(false)
                
                // 配置按钮
                setPositiveButton("观看视频") {
                    it.dismiss()
                    navigateToMainWithTab()
                }
                setNegativeButton("明天再来") {
                    it.dismiss()
                    // 留在当前页
                }
                
                show()
            }
        }
    }
    
    /**
     * 跳转到MainActivity的对应tab
     * 
     * 规则:
     * 1. 若tabConfig中有短视频tab，跳转到短视频tab
     * 2. 否则若有短剧tab，跳转到短剧tab
     * 3. 否则跳转到MainActivity首页
     */
    private fun navigateToMainWithTab() {
        // 判断是否应该跳转到短视频tab
        val shouldNavigateToShortVideo = viewModel.getTabConfig().any { 
            it.type == "short_video" 
        }
        
        // short_video wins whenever both types are configured. For example, a config of
        // [short_drama, short_video] gives "short_video", and a config with neither type gives
        // null.
        val targetTabType = when {
            shouldNavigateToShortVideo -> "short_video"
            // 检查短剧tab是否开启
            viewModel.getTabConfig().any { it.type == "short_drama" } -> "short_drama"
            else -> null
        }
        
        if (targetTabType != null) {
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("extra_tab_type", targetTabType)
                // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the
                // activities above it finished, this page included, and receives the intent
                // through onNewIntent instead of being created again.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
        } else {
            // 如果没有找到合适的tab,直接跳转到MainActivity首页
            val intent = Intent(this, MainActivity::class.java).apply {
                // The same flags are used without the extra, so MainActivity gets no tab type.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            startActivity(intent)
        }
    }
}
