/*
 * Receives JPush SDK callbacks and mostly just logs them; the tag, alias and mobile-number result
 * callbacks log the sequence and payload, then hand off to the superclass. Only onRegister does
 * real work: it passes the new registration ID to UserRepository so the server can link this
 * device to the user. The repository comes from Koin, so this receiver needs no constructor
 * arguments when the SDK creates it.
 */
package com.cyrelor.feifei.jpush

import android.content.Context
import android.util.Log

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.cyrelor.repository.repo.user.UserRepository

import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class JPushReceiver : JPushMessageReceiver(), KoinComponent {

    companion object {
        private const val TAG = "JPushReceiver"
    }

    /**
     * Resolved lazily by Koin on first access, so a UserRepository binding must be in the Koin
     * graph before onRegister first runs.
     */
    private val userRepository: UserRepository by inject()

    override fun onMessage(context: Context, message: CustomMessage) {
        Log.d(TAG, "onMessage: $message")
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        Log.d(TAG, "onNotifyMessageArrived : $message")
    }

    // 标签设置的回调
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.d(TAG, "onTagOperatorResult - sequence=${jPushMessage.sequence}, tagAliasesSet=${jPushMessage.tagCheckStateResult}")
        // Calling super keeps the SDK's default handling of the result after it is logged.
        super.onTagOperatorResult(context, jPushMessage)
    }

    // 标签查询的回调
    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.d(TAG, "onCheckTagOperatorResult - sequence=${jPushMessage.sequence}, tagCheckStateResult=${jPushMessage.checkTag}")
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    // 别名设置的回调
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.d(TAG, "onAliasOperatorResult - sequence=${jPushMessage.sequence}, alias=${jPushMessage.alias}")
        super.onAliasOperatorResult(context, jPushMessage)
    }

    // 绑定手机号码的回调
    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        Log.d(TAG, "onMobileNumberOperatorResult - sequence=${jPushMessage.sequence}, mobileNumber=${jPushMessage.mobileNumber}")
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    /**
     * The registration ID is passed on as received, and no check is made here for an ID already
     * bound, so each onRegister call triggers another bind request.
     */
    override fun onRegister(context: Context, registrationId: String) {
        Log.d(TAG, "onRegister: $registrationId")

        // 注册成功后，绑定极光 registrationId
        val lifecycleScope = ProcessLifecycleOwner.get().lifecycleScope
        // The callback cannot suspend, so the bind is launched on the process-wide lifecycle
        // scope, which is not tied to any screen and lets the request finish after onRegister
        // returns.
        lifecycleScope.launch {
            userRepository.bindJiguangId(registrationId)
        }
    }
}
