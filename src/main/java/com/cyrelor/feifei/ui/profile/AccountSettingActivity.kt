/*
 * Shows the account settings screen, with rows for the phone number, the password and account
 * unregistration. initView builds each row once. onResume then refreshes the phone row from
 * CurrentUserDataSource each time the screen returns to the foreground. The phone and password
 * rows open a dialog with two verification buttons, and each button starts the matching change
 * screen with its own mode value. The unregister row goes through an activity-result launcher. A
 * successful unregistration result is passed on to this activity's own caller before the activity
 * finishes.
 */
package com.cyrelor.feifei.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.cyrelor.feifei.R
import com.cyrelor.feifei.databinding.ActivityAccountSettingBinding
import com.cyrelor.feifei.databinding.LayoutButtonChangeBinding
import com.cyrelor.feifei.databinding.LayoutVerifyTypeBinding
import com.cyrelor.feifei.ui.BaseActivity
import com.cyrelor.feifei.ui.loginv2.ChangePasswordActivity
import com.cyrelor.feifei.ui.loginv2.ChangePhoneActivity
import com.cyrelor.feifei.utils.failToast
import com.cyrelor.feifei.utils.onThrottleClick
import com.cyrelor.feifei.views.CommonDialog
import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

class AccountSettingActivity : BaseActivity() {

    private lateinit var binding: ActivityAccountSettingBinding
    private val viewModel: AccountSettingViewModel by viewModels()
    private val currentUserDataSource: CurrentUserDataSource by inject()

    /**
     * This is registered as a field initializer because AndroidX requires
     * registerForActivityResult to be called before the activity reaches STARTED; registering
     * later, inside a click handler, would throw.
     */
    private val unregisterLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleUnregisterResult(result.resultCode, result.data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
    }

    /**
     * This reloads the phone number on every resume, so that a number changed in
     * ChangePhoneActivity is shown once the user comes back.
     */
    override fun onResume() {
        super.onResume()
        // The call blocks until the flow emits its first value, and orEmpty turns a null value or
        // an empty flow into an empty detail text.
        val currentPhone = runBlocking {
            currentUserDataSource.getUserPhone().firstOrNull().orEmpty()
        }
        binding.itemPhone.setDetailText(currentPhone)
    }

    private fun initView() {
        binding.topBar.apply {
            setTitle(R.string.activity_account_setting)
            addLeftBackImageButton().setOnClickListener { finish() }
        }

        // onResume runs right after onCreate, so on first display the phone row is filled twice
        // from the same source.
        val phoneNumber = runBlocking {
            currentUserDataSource.getUserPhone().firstOrNull().orEmpty()
        }

        binding.itemPhone.apply {
            setImageDrawable(context.getDrawable(R.drawable.ic_account_phone))
            orientation = QMUICommonListItemView.VERTICAL
            text = "手机"
            setDetailText(phoneNumber)
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM

            // This local binding shadows the activity's binding and holds only the custom "change"
            // accessory button of this row.
            val binding = LayoutButtonChangeBinding.inflate(layoutInflater)
            addAccessoryCustomView(binding.root)
            binding.root.onThrottleClick {
                showChangePhoneDialog()
            }
        }

        binding.itemUnregister.apply {
            setImageDrawable(context.getDrawable(R.drawable.ic_account_unregister))
            text = context.resources.getText(R.string.text_unregister)
            onThrottleClick {
                unregisterLauncher.launch(
                    Intent(this@AccountSettingActivity, UnregisterActivity::class.java)
                )
            }
        }

        binding.itemPassword.apply {
            setImageDrawable(context.getDrawable(R.drawable.ic_account_psw))
            text = "密码"
            setDetailText("******")
            orientation = QMUICommonListItemView.VERTICAL
            accessoryType = QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM

            // Each row inflates its own accessory view, because a single view cannot be attached
            // to two parents.
            val binding = LayoutButtonChangeBinding.inflate(layoutInflater)
            addAccessoryCustomView(binding.root)
            binding.root.onThrottleClick {
                showChangePasswordDialog()
            }
        }
    }

    /**
     * Both buttons open ChangePhoneActivity, passing 0 from btnVerifyPassword and 1 from
     * btnVerifyPhone. Each button dismisses the dialog after starting the screen.
     */
    private fun showChangePhoneDialog() {
        val binding = LayoutVerifyTypeBinding.inflate(layoutInflater)
        val dialog = CommonDialog(this@AccountSettingActivity).apply {
            setTitle("请选择验证方式")
            setContent("为了保护您的账号安全，请选择验证方式")
            setCustomView(binding.root)
        }

        binding.btnVerifyPassword.onThrottleClick {
            ChangePhoneActivity.launch(this, 0)
            dialog.dismiss()
        }
        binding.btnVerifyPhone.onThrottleClick {
            ChangePhoneActivity.launch(this, 1)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun showChangePasswordDialog() {
        // This reuses the phone dialog's layout and button order, with ChangePasswordActivity as
        // the target.
        val binding = LayoutVerifyTypeBinding.inflate(layoutInflater)
        val dialog = CommonDialog(this@AccountSettingActivity).apply {
            setTitle("更换密码")
            setContent("请选择更换密码的方式")
            setCustomView(binding.root)
        }

        binding.btnVerifyPassword.onThrottleClick {
            ChangePasswordActivity.launch(this, 0)
            dialog.dismiss()
        }
        binding.btnVerifyPhone.onThrottleClick {
            ChangePasswordActivity.launch(this, 1)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * This method decides from the returned extras whether unregistration succeeded. For example,
     * RESULT_OK with no success flag counts as success, while RESULT_CANCELED with the flag set to
     * true also counts as success.
     */
    private fun handleUnregisterResult(resultCode: Int, data: Intent?) {
        // A result without data is ignored completely, even when its code is RESULT_OK, so no
        // toast appears and the screen stays open.
        val result = data ?: return
        // Without an explicit flag, success follows the result code
        val success = result.getBooleanExtra(
            "extra_unregister_success",
            resultCode == Activity.RESULT_OK
        )
        val message = result.getStringExtra("extra_unregister_message")

        // On success, this method rebuilds the extras so its own caller receives the same flag and
        // message, then finishes this screen.
        if (success) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("extra_unregister_success", true)
                putExtra("extra_unregister_message", message)
            })
            finish()
        } else {
            // A missing message falls back to a fixed failure text.
            failToast(message ?: "注销失败")
        }
    }

    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()
}
