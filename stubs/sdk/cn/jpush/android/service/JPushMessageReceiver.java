// Stand-in for JPush, not the real SDK: the receiver base an app extends. With no push service the only
// broadcast it understands is the registration one (JPushInterface.ACTION_REGISTRATION_ID -> onRegister);
// every callback does nothing unless overridden.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String id = intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID);
            if (id != null) onRegister(context, id);
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }
}
