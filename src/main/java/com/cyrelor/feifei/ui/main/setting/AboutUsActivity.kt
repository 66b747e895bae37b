/*
 * Shows a fixed "about us" screen. It inflates a view binding and sets the top bar title. It adds
 * a back button that finishes the activity, and fills in a fixed version label. Two list items
 * each open the in-app browser with their own page title, and all clicks are wired through
 * onThrottleClick.
 */
package com.cyrelor.feifei.ui.main.setting

import android.os.Bundle
import com.cyrelor.feifei.databinding.ActivityAboutUsBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.FeifeiBrowserActivity
import com.cyrelor.feifei.utils.onThrottleClick

class AboutUsActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit binding must be assigned here before any view is touched below, because
        // reading it earlier throws UninitializedPropertyAccessException.
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.topBar.apply {
            setTitle("关于我们")
            addLeftBackImageButton().onThrottleClick {
                finish()
            }
        }

        binding.textAppVersion.text = "1.0.0版"
        binding.itemContactUs.text = "联系我们"
        binding.itemContactUs.onThrottleClick {
            FeifeiBrowserActivity.launch(this, "https://download.example/agreement/%E5%85%B3%E4%BA%8E%E6%88%91%E4%BB%AC.html", "联系我们")
        }

        binding.itemCopyright.text = "版权声明"
        binding.itemCopyright.onThrottleClick {
            FeifeiBrowserActivity.launch(this, "https://download.example/agreement/%E5%85%B3%E4%BA%8E%E6%88%91%E4%BB%AC.html", "版权声明")
        }
    }
}
