package com.cyrelor.feifei.jobs

import android.app.Activity
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Once consent is given, the next launch shows no privacy dialog and goes straight to the tabs. */
@RunWith(RobolectricTestRunner::class)
class SecondLaunchTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun secondLaunchSkipsTheDialog() {
        host.startToMain().finish()
        host.settle()
        assertNull(host.current)

        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(Activity::class.java))
        assertEquals(false, host.has("btn_accept"))
        host.settle(2000)
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
    }
}
