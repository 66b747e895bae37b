/*
 * Shows an intro screen for a mode toggle, then opens YoungModePasswordActivity with an "open" or
 * "close" action chosen from the boolean that intentOf stored in the intent. When the password
 * screen returns RESULT_OK, this activity passes RESULT_OK back to its own caller and finishes;
 * any other result leaves it open. The root's bottom padding follows the navigation bar inset so
 * the submit button stays visible.
 */
package com.cyrelor.feifei.ui.main.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityYoungModeIntroBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.utils.onThrottleClick

@StabilityInferred(parameters = 0)
class YoungModeIntroActivity : BaseActivity() {

    private lateinit var binding: ActivityYoungModeIntroBinding
    /**
     * Read once in onCreate; defaults to false when the extra is missing, so the button then
     * offers to open.
     */
    private var enabled = false

    /**
     * Registered as a field initializer so it exists before the activity starts, which the result
     * API requires.
     */
    private val passwordLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoungModeIntroBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enabled = intent.getBooleanExtra(EXTRA_ENABLED, false)
        initView()
    }

    private fun initView() {
        binding.topBar.setTitle(R.string.activity_young_mode)

        binding.topBar.addLeftBackImageButton().onThrottleClick {
            finish()
        }

        binding.btnSubmit.text = if (enabled) "关闭未成年人模式" else "开启未成年人模式"
        binding.btnSubmit.onThrottleClick {
            val action = if (enabled) "close" else "open"
            passwordLauncher.launch(YoungModePasswordActivity.intentOf(this, action))
        }

        // 适配底部导航/手势条高度，避免底部按钮被遮挡
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // A zero inset keeps the layout's own bottom padding rather than overwriting it with
            // zero.
            if (bars.bottom > 0) {
                val root = binding.root
                root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bars.bottom)
            }
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        // Asks for a fresh insets dispatch so the listener runs even if insets were delivered
        // before it was attached.
        ViewCompat.requestApplyInsets(binding.root)
    }

    companion object {
        private const val EXTRA_ENABLED = "extra_enabled"

        /**
         * Build launch intents here so the extra key always matches the one onCreate reads.
         */
        fun intentOf(context: Context, enabled: Boolean): Intent {
            return Intent(context, YoungModeIntroActivity::class.java).apply {
                putExtra(EXTRA_ENABLED, enabled)
            }
        }
    }
}
