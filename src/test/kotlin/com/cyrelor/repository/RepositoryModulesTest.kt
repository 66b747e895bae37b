/*
 * Starts Koin by hand with allRepositoryModules plus a pass-through OkHttp Interceptor. It points
 * the feifei.api.baseUrl system property at a StubServer started on port 0. It then checks two
 * Room DAOs and a guest login through UserRepository and the login state in CurrentUserDataSource.
 * The property is set before startKoin, so it is in place before any module is built. tearDown
 * closes the database, stops Koin and the server, and clears the property so the next test starts
 * clean.
 */
package com.cyrelor.repository

import com.cyrelor.repository.datasource.CurrentUserDataSource
import com.cyrelor.repository.datasource.LoginStatus
import com.cyrelor.repository.db.CacheDatabase
import com.cyrelor.repository.db.daos.MovieDurationDao
import com.cyrelor.repository.db.daos.SearchHistoryDao
import com.cyrelor.repository.db.entities.MovieDurationEntity
import com.cyrelor.repository.db.entities.SearchHistoryEntity
import com.cyrelor.repository.di.allRepositoryModules
import com.cyrelor.repository.network.Result
import com.cyrelor.repository.repo.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The repository layer as the app starts it: Koin with allRepositoryModules, Room through databaseModule, a guest login against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
// A plain Application: this test starts Koin itself, which FeifeiApp would already have done.
@Config(application = android.app.Application::class)
class RepositoryModulesTest {
    private val server = StubServer.start(0)
    /**
     * Kept in a field so tearDown can reach the database even when the test fails after startKoin;
     * it stays null if startKoin was never reached.
     */
    private var koin: Koin? = null

    @After
    fun tearDown() {
        // Closed before stopKoin, while the container can still hand out the CacheDatabase.
        koin?.get<CacheDatabase>()?.close()
        stopKoin()
        server.stop()
        System.clearProperty("feifei.api.baseUrl")
    }

    @Test
    fun databaseAndGuestLoginWork() = runBlocking {
        System.setProperty("feifei.api.baseUrl", server.baseUrl())
        // The header interceptor belongs to the app's modules; a pass-through one stands in for it here.
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(allRepositoryModules + module { single<Interceptor> { Interceptor { it.proceed(it.request()) } } })
        }.koin.also { this@RepositoryModulesTest.koin = it }

        val history = koin.get<SearchHistoryDao>()
        history.saveSearchHistory(SearchHistoryEntity("drama", 1L))
        assertEquals(listOf(SearchHistoryEntity("drama", 1L)), history.getTopRecentHistories(10).first())

        val durations = koin.get<MovieDurationDao>()
        val id = durations.insert(MovieDurationEntity(movieId = 7, section = 2, startTime = 100L))
        // Exactly one row, the one just inserted, is expected to change; its 5_000L is then read
        // back below as accumulatedDuration.
        assertEquals(1, durations.markAsCompletedIfActive(id, 5_000L, 200L))
        assertEquals(listOf(5_000L), durations.getUnsubmittedCompleted().map { it.accumulatedDuration })

        // first skips Loading emissions and takes the first settled Result, whether Success or
        // not; the assertion message prints it when it is not a Success carrying a non-empty
        // token.
        val login = koin.get<UserRepository>().guestLogin("test-oaid").first { it !is Result.Loading }
        assertTrue("guest login: $login", login is Result.Success && login.data?.token?.isNotEmpty() == true)
        assertEquals(LoginStatus.GuestLogin, koin.get<CurrentUserDataSource>().loginState().first())
    }
}
