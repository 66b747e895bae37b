package com.cyrelor.feifei.jobs

import android.os.Looper
import com.cyrelor.feifei.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The time the app is in use adds up while it is in the foreground and is reported when it comes back
 * to the foreground once the total is 10 s or more (user/userAppUseLog, in seconds); a shorter total waits.
 */
@RunWith(RobolectricTestRunner::class)
class DurationReportTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun reported() = host.server.state.telemetry.filter { it.path == "user/userAppUseLog" }
        .map { Regex("\"behavior_time\":(\\d+)").find(it.body)!!.groupValues[1].toLong() }

    @Test
    fun appUseTimeIsReported() {
        host.startProcessLifecycle()
        host.startToMain()
        idle(15)
        assertEquals(emptyList<Long>(), reported())

        host.toBackground(); idle(1); host.toForeground()
        host.settle()
        assertEquals(1, reported().size)
        assertTrue(reported().toString(), reported()[0] >= 15)

        idle(3)
        host.toBackground(); idle(1); host.toForeground()
        host.settle()
        assertEquals(1, reported().size)
    }
}
