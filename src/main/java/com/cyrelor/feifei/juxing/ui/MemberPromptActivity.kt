/*
 * Shows a prompt screen when an episode needs a higher membership level than the user has, and
 * reports the user's choice back to the launching screen. It reads the level and member fields
 * from the launching Intent, then builds a vertical layout in code with a title, an info text, a
 * purchase button and a back button. The purchase path sends an implicit Intent for a result; when
 * that returns RESULT_OK, the member status is refreshed through memberService in a coroutine. The
 * activity then either finishes with RESULT_OK or stores the new status and calls updateUI. The
 * private helpers convert between numeric levels 0 to 3, the strings "free", "basic", "premium"
 * and "vip", and their display names.
 */
package com.cyrelor.feifei.juxing.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cyrelor.feifei.juxing.service.JuXingMemberService
import kotlinx.coroutines.launch

/**
 * 会员权限提示Activity
 * 用于引导用户开通会员以解锁付费内容
 */
class MemberPromptActivity : AppCompatActivity() {
    
    /**
     * Read only in refreshMemberStatusAndPlay; reading it before it is assigned throws, and the
     * catch there turns that into a toast.
     */
    lateinit var memberService: JuXingMemberService
    
    // === UI组件引用 ===
    private var closeButton: ImageView? = null
    /**
     * These view references start null and are used only through safe calls, so updateUI and
     * setupListeners skip any that are still null.
     */
    private var titleTextView: TextView? = null
    private var descriptionTextView: TextView? = null
    private var contentIcon: ImageView? = null
    private var currentStatusTextView: TextView? = null
    private var requiredStatusTextView: TextView? = null
    private var benefitsTextView: TextView? = null
    private var purchaseButton: Button? = null
    private var trialButton: Button? = null
    private var cancelButton: Button? = null
    
    // === Intent 参数 ===
    private var episodeId: String? = null
    /**
     * Numeric level compared directly with the refreshed accessLevel; it is also mapped to a
     * member type string by getRequiredMemberType.
     */
    private var requiredLevel: Int = 1
    /**
     * Compared by string value against "free", "basic", "premium" and "vip"; any other value ranks
     * as level 0 and displays as 未知类型.
     */
    private var currentMemberType: String = "free"
    /**
     * Overwritten after a refresh, but updateUI and the button logic read currentMemberType
     * instead.
     */
    private var currentAccessLevel: Int = 0
    private var expireAt: Long = 0
    
    companion object {
        /**
         * Only a result carrying this request code is handled in onActivityResult.
         */
        private const val REQUEST_CODE_MEMBER_PURCHASE = 2001
    }
    
    /**
     * getIntentData must run before createTemporaryUI, because the info text reads episodeId and
     * requiredLevel when it is built.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 🚀 强制启用全屏模式
        window.decorView.systemUiVisibility = (
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
        )
        
        // 获取Intent参数
        getIntentData()

        // 临时创建界面
        createTemporaryUI()
    }
    
    /**
     * 获取Intent传递的数据
     */
    private fun getIntentData() {
        episodeId = intent.getStringExtra("episode_id")
        requiredLevel = intent.getIntExtra("required_level", 1)
        // getStringExtra returns null for a missing extra, so the member type falls back to "free"
        // and is never null.
        currentMemberType = intent.getStringExtra("current_member_type") ?: "free"
        currentAccessLevel = intent.getIntExtra("current_access_level", 0)
        expireAt = intent.getLongExtra("expire_at", 0)
    }
    
    /**
     * 初始化视图
     */
    private fun initViews() {
    }

    /**
     * 临时UI创建方法（直到完整实现）
     */
    private fun createTemporaryUI() {
        // 创建一个简单的临时UI
        val layout = android.widget.LinearLayout(this).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            setPadding(60, 200, 60, 200)
            setBackgroundColor(android.graphics.Color.parseColor("#F5F5F5"))
        }

        val titleView = android.widget.TextView(this).apply {
            text = "🔒 VIP专属内容"
            textSize = 24f
            setTextColor(android.graphics.Color.parseColor("#333333"))
            setPadding(0, 0, 0, 40)
        }
        layout.addView(titleView)

        val infoView = android.widget.TextView(this).apply {
            // A missing episode_id is shown as 未知; requiredLevel shows the extra value, or 1 when
            // the extra is missing.
            text = "当前剧集需要开通VIP会员才能观看\n\nepisodeId: ${episodeId ?: "未知"}\nrequiredLevel: $requiredLevel\n\n点击下方按钮开通会员"
            textSize = 16f
            setTextColor(android.graphics.Color.parseColor("#666666"))
            setPadding(0, 0, 0, 60)
        }
        layout.addView(infoView)

        val purchaseBtn = android.widget.Button(this).apply {
            text = "立即开通VIP会员"
            textSize = 18f
            setBackgroundColor(android.graphics.Color.parseColor("#FF6B35"))
            setTextColor(android.graphics.Color.WHITE)
            setPadding(40, 30, 40, 30)
            // The toast is shown first and navigation still follows, so either the purchase screen
            // or the fallback path runs after it.
            setOnClickListener {
                Toast.makeText(this@MemberPromptActivity, "会员购买页面开发中...", Toast.LENGTH_SHORT).show()
                // 实现跳转到会员页面的逻辑
                navigateToMemberPurchase()
            }
        }
        val purchaseParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 20
        }
        layout.addView(purchaseBtn, purchaseParams)

        val cancelBtn = android.widget.Button(this).apply {
            text = "返回"
            textSize = 16f
            setBackgroundColor(android.graphics.Color.parseColor("#CCCCCC"))
            setTextColor(android.graphics.Color.parseColor("#333333"))
            setPadding(40, 30, 40, 30)
            setOnClickListener {
                // RESULT_CANCELED tells the caller that neither a purchase nor a trial was chosen.
                setResult(RESULT_CANCELED)
                finish()
            }
        }
        val cancelParams = android.widget.LinearLayout.LayoutParams(
            android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
            android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = 20
        }
        layout.addView(cancelBtn, cancelParams)

        setContentView(layout)

        // 启用沉浸式边到边显示
        com.cyrelor.feifei.common.adaptive.EdgeToEdgeHelper.enable(this, layout)
    }
    
    /**
     * 设置监听器
     */
    private fun setupListeners() {
        // 关闭按钮
        closeButton?.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        
        // 购买按钮
        purchaseButton?.setOnClickListener {
            navigateToMemberPurchase()
        }
        
        // 试看按钮
        trialButton?.setOnClickListener {
            startTrialPlay()
        }
        
        // 取消按钮
        cancelButton?.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
    
    /**
     * 更新UI显示
     */
    private fun updateUI() {
        // Example: requiredLevel 2 maps to "premium", so the title reads 观看此内容需要高级会员权限.
        val requiredMemberType = getRequiredMemberType(requiredLevel)
        
        // 更新标题
        titleTextView?.text = "观看此内容需要${getMemberTypeDisplayName(requiredMemberType)}权限"
        
        // 更新描述
        descriptionTextView?.text = when (requiredLevel) {
            1 -> "此为付费内容，需要开通会员才能观看完整视频"
            2 -> "此为高级内容，需要高级会员或VIP会员权限"
            3 -> "此为VIP专享内容，需要VIP会员权限"
            else -> "此内容需要会员权限才能观看"
        }
        
        // 更新状态信息
        currentStatusTextView?.text = "当前状态：${getMemberTypeDisplayName(currentMemberType)}"
        requiredStatusTextView?.text = "所需权限：${getMemberTypeDisplayName(requiredMemberType)}"
        
        // 更新权益说明
        updateBenefitsText(requiredMemberType)
        
        // 更新按钮状态
        updateButtonStates(requiredMemberType)
    }
    
    /**
     * 更新权益说明
     */
    private fun updateBenefitsText(requiredMemberType: String) {
        // "free" and unrecognized types fall to the generic two-line text.
        val benefits = when (requiredMemberType) {
            "vip" -> """
                • 观看所有内容包括VIP专享
                • 无广告播放
                • 4K超高清画质
                • 离线下载
                • 优先客服支持
            """.trimIndent()
            "premium" -> """
                • 观看所有付费和高级内容
                • 无广告播放
                • 超高清画质
                • 离线下载
            """.trimIndent()
            "basic" -> """
                • 观看所有付费内容
                • 无广告播放
                • 高清画质
            """.trimIndent()
            else -> "• 观看付费内容\n• 更好的观看体验"
        }
        
        benefitsTextView?.text = benefits
    }
    
    /**
     * 更新按钮状态
     */
    private fun updateButtonStates(requiredMemberType: String) {
        // Example: current "basic" (1) and required "premium" (2) give true, so the button reads
        // 升级到高级会员. Current "vip" and required "premium" give false, so the button is disabled and
        // reads 已是VIP会员. The "free" check comes before canUpgrade, so a free user always gets the
        // 开通 wording.
        val canUpgrade = canUpgradeToRequiredLevel(currentMemberType, requiredMemberType)
        
        purchaseButton?.apply {
            isEnabled = canUpgrade
            text = when {
                currentMemberType == "free" -> "开通${getMemberTypeDisplayName(requiredMemberType)}"
                canUpgrade -> "升级到${getMemberTypeDisplayName(requiredMemberType)}"
                else -> "已是${getMemberTypeDisplayName(currentMemberType)}"
            }
        }
        
        // 试看按钮只对部分内容提供
        trialButton?.visibility = if (supportsTrial(requiredLevel)) {
            android.view.View.VISIBLE
        } else {
            android.view.View.GONE
        }
    }
    
    /**
     * 跳转到主APP的会员购买页面
     */
    private fun navigateToMemberPurchase() {
        try {
            // Implicit Intent resolved by action name; the extras carry the needed member type
            // string, a source tag and the episode id.
            val intent = Intent().apply {
                action = "com.cyrelor.feifei.ACTION_OPEN_MEMBER_PURCHASE"
                putExtra("required_member_type", getRequiredMemberType(requiredLevel))
                putExtra("source", "juxing_player")
                putExtra("episode_id", episodeId)
            }
            
            // 尝试直接跳转到会员购买页面
            try {
                // startActivityForResult throws when no activity handles the action, which sends
                // control to the fallback below.
                startActivityForResult(intent, REQUEST_CODE_MEMBER_PURCHASE)
            } catch (e: Exception) {
                // 如果跳转失败，显示提示并关闭当前页面
                Toast.makeText(this, "请前往主页面开通会员", Toast.LENGTH_LONG).show()
                
                // 尝试启动主应用
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                // getLaunchIntentForPackage returns null when this package has no launcher
                // activity, so nothing is started in that case.
                if (launchIntent != null) {
                    // CLEAR_TOP removes activities above the launcher activity if it is already in
                    // the task; the prompt then cancels and finishes.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(launchIntent)
                }
                
                setResult(RESULT_CANCELED)
                finish()
            }
            
        } catch (e: Exception) {
            Toast.makeText(this, "跳转失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
    
    /**
     * 开始试看
     */
    private fun startTrialPlay() {
        // The trial result also uses RESULT_OK, but it carries action "trial_play", while a
        // confirmed purchase returns RESULT_OK with no data.
        Toast.makeText(this, "开始试看，限时3分钟", Toast.LENGTH_SHORT).show()
        
        // 设置试看结果并返回
        val resultIntent = Intent().apply {
            putExtra("action", "trial_play")
            // 180000 ms is 3 × 60 × 1000, matching the three minutes shown in the toast.
            putExtra("trial_duration", 180000) // 3分钟
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }
    
    /**
     * 处理Activity返回结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        if (requestCode == REQUEST_CODE_MEMBER_PURCHASE) {
            // Result codes other than OK and CANCELED are ignored without feedback.
            when (resultCode) {
                RESULT_OK -> {
                    // 用户可能完成了会员购买，检查状态
                    refreshMemberStatusAndPlay()
                }
                RESULT_CANCELED -> {
                    // 用户取消了购买
                    Toast.makeText(this, "购买已取消", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
    
    /**
     * 刷新会员状态并尝试继续播放
     */
    private fun refreshMemberStatusAndPlay() {
        // lifecycleScope cancels this coroutine if the activity is destroyed, so a late response
        // does not touch a finished screen.
        lifecycleScope.launch {
            try {
                val result = memberService.getCurrentMemberStatus(true)
                if (result.isSuccess) {
                    // This branch runs only on success, so getOrNull returns the success value
                    // here.
                    val memberStatus = result.getOrNull()!!
                    
                    // Example: accessLevel 2 with requiredLevel 1 passes and finishes with
                    // RESULT_OK; accessLevel 1 with requiredLevel 3 stays on this screen.
                    if (memberStatus.accessLevel >= requiredLevel) {
                        // 权限已满足，关闭提示并通知调用方可以开始播放
                        Toast.makeText(this@MemberPromptActivity, "会员开通成功！", Toast.LENGTH_SHORT).show()
                        
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        // 权限仍不足，更新显示
                        Toast.makeText(this@MemberPromptActivity, "会员权限不足，请升级会员", Toast.LENGTH_SHORT).show()
                        // Storing the refreshed type before updateUI lets the button text and
                        // enabled state reflect the new status.
                        currentMemberType = memberStatus.localMemberType
                        currentAccessLevel = memberStatus.accessLevel
                        updateUI()
                    }
                } else {
                    Toast.makeText(this@MemberPromptActivity, "获取会员状态失败", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@MemberPromptActivity, "刷新状态异常: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    
    // === 工具方法 ===
    
    private fun getMemberLevel(memberType: String): Int {
        // For levels 1 to 3 this is the inverse of getRequiredMemberType; "free" and any unknown
        // string both rank 0.
        return when (memberType) {
            "vip" -> 3
            "premium" -> 2
            "basic" -> 1
            else -> 0
        }
    }
    
    private fun canUpgradeToRequiredLevel(currentType: String, requiredType: String): Boolean {
        // Uses a strict comparison, so equal levels mean no upgrade is offered.
        return getMemberLevel(currentType) < getMemberLevel(requiredType)
    }
    
    private fun getRequiredMemberType(requiredLevel: Int): String {
        // Levels outside 0 to 3, such as 5 or -1, fall back to "basic", while updateUI still uses
        // its generic description text for them.
        return when (requiredLevel) {
            0 -> "free"
            1 -> "basic"
            2 -> "premium"
            3 -> "vip"
            else -> "basic"
        }
    }
    
    private fun getMemberTypeDisplayName(memberType: String): String {
        return when (memberType) {
            "vip" -> "VIP会员"
            "premium" -> "高级会员"
            "basic" -> "基础会员"
            "free" -> "免费用户"
            else -> "未知类型"
        }
    }
    
    /**
     * Any level up to 2 returns true, including 0 and negative values; levels 3 and above hide the
     * trial button.
     */
    private fun supportsTrial(requiredLevel: Int): Boolean {
        // 基础和高级内容提供试看，VIP内容不提供
        return requiredLevel <= 2
    }
}
