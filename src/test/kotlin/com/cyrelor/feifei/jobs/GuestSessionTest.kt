package com.cyrelor.feifei.jobs

import com.cyrelor.feifei.AppHost
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * With no account, the app logs in as a guest with the device's OAID by itself, and later calls carry
 * the guest's token (the server maps them to the guest).
 */
@RunWith(RobolectricTestRunner::class)
class GuestSessionTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun guestSessionStartsByItself() {
        host.startToMain()
        host.settle(1000)
        val oaid = runBlocking { GlobalContext.get().get<AppDataSource>().getOaid().first() }
        assertNotNull(oaid)
        val state = host.server.state
        val guest = state.users.values.single { it.guest }
        assertEquals(oaid, guest.anonymousAccount)

        val before = state.telemetry.size
        host.click("button_profile")
        host.click("button_home")
        val later = state.telemetry.drop(before)
        assertTrue(later.map { it.path }.toString(), later.isNotEmpty() && later.all { it.userId == guest.id })
    }
}
