package com.cyrelor.feifei.jobs

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * After consent the push registration id is bound to the user (user/bind_jiguangid), and a new id that
 * the push service hands JPushReceiver is bound in its place.
 */
@RunWith(RobolectricTestRunner::class)
class PushBindingTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun registrationIdIsBound() {
        host.startToMain()
        val app = RuntimeEnvironment.getApplication()
        val first = JPushInterface.getRegistrationID(app)
        val bound = host.server.state.telemetry.filter { it.path == "user/bind_jiguangid" }
        assertTrue(bound.toString(), bound.any { first in it.body })

        app.sendBroadcast(Intent(JPushInterface.ACTION_REGISTRATION_ID)
            .setClassName(app, "com.cyrelor.feifei.jpush.JPushReceiver")
            .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "push-$first"))
        host.settle()
        val guest = host.server.state.users.values.single { it.guest }
        assertEquals("push-$first", guest.jiguangId)
    }
}
