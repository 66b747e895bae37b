/*
 * Reads the activities declared in the app's package info and launches each one through the shared
 * AppHost. Each launch error becomes a line of text, so one run reports every failing screen
 * instead of stopping at the first.
 */
package com.cyrelor.feifei

import android.app.Activity
import android.content.pm.PackageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Every activity of the manifest can be created by intent, with its real layout, as the system would start it. */
@RunWith(RobolectricTestRunner::class)
class ActivitiesTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun everyManifestActivityStarts() {
        val app = RuntimeEnvironment.getApplication()
        val activities = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities!!
        // The floor of 40 keeps the test from passing with nothing checked if the package info
        // lists few activities.
        assertTrue(activities.size >= 40)
        val failures = activities.mapNotNull { info ->
            runCatching { host.launch(Class.forName(info.name).asSubclass(Activity::class.java)) }
                .exceptionOrNull()?.let { "${info.name}: $it" }
        }
        // The joined failures are the assertion message, so a failed run names each activity with
        // its exception.
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
