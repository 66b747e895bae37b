/*
 * Reports tab and button clicks to the backend without blocking the caller. Each call launches a
 * coroutine on the injected lifecycle scope, sends a request built from the tab and the optional
 * button, and logs any exception instead of rethrowing it.
 */
package com.cyrelor.feifei.statistics

import com.cyrelor.repository.network.api.model.request.ClickEventRequestBody
import com.cyrelor.repository.network.api.service.UserService
import com.cyrelor.utils.LOG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class ClickEventStatistics(
    private val userService: UserService,
    private val appLifecycleScope: CoroutineScope,
) : KoinComponent {

    /**
     * 上报点击事件统计
     *
     * @param tab 点击的 Tab 标识
     * @param button 点击的按钮标识
     */
    fun reportClickEvent(tab: String, button: String? = null) {
        appLifecycleScope.launch {
            try {
                // When button is omitted it stays null in the request, while tab is always sent.
                val requestBody = ClickEventRequestBody(tab = tab, button = button)
                userService.reportClickEvent(requestBody)
            } catch (e: Exception) {
                // Only failures are logged; a successful report leaves no log entry.
                LOG.e(
                    "ClickEventStatistics",
                    "Failed to report click event: tab=$tab, button=$button",
                    e
                )
            }
        }
    }


}
