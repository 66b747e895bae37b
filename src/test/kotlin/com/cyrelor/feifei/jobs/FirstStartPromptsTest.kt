package com.cyrelor.feifei.jobs

import android.app.Activity
import com.cyrelor.feifei.AppHost
import com.cyrelor.repository.datasource.AppDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * On the first start the main screen asks about teen mode; declining stores the choice, then the daily
 * recommendation pops up and its cover opens the player on the movie the server recommends today.
 */
@RunWith(RobolectricTestRunner::class)
class FirstStartPromptsTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun teenModePromptThenDailyRecommendation() {
        host.launch(Class.forName(AppHost.LAUNCHER).asSubclass(Activity::class.java))
        host.click("btn_accept")
        host.settle(2000)
        assertEquals("MainActivity", host.current?.javaClass?.simpleName)
        assertTrue(host.texts().toString(), host.has("btn_accept") && host.has("btn_cancel"))
        host.click("btn_cancel")
        assertEquals(false, runBlocking { GlobalContext.get().get<AppDataSource>().youngMode().first() })

        host.settle()
        if (host.current?.javaClass?.simpleName == "SignH5Activity") { host.current!!.finish(); host.settle() }
        val movies = host.server.state.movies.values.filter { it.type != 3 }
        val today = movies[(java.time.LocalDate.now().toEpochDay() % movies.size).toInt()]
        host.click("image_cover")
        val player = host.current!!
        assertEquals("MoviePlayActivity", player.javaClass.simpleName)
        assertEquals(today.vid, player.intent.getIntExtra("movieId", -1))
    }
}
