/*
 * Supplies seven fixed red-packet activity states, each paired with a scenario label, and pushes
 * any of them into a page loaded in a WebView. Each createScenario function returns a Pair of
 * label and RedPacketExchangeInfo, which callers can pass to injectRedPacketData as mockData and
 * scenarioName. The injection sends two scripts in order to the same WebView. The first turns the
 * Kotlin fields into a JavaScript object and stores it on window.__RED_PACKET_DATA__. The second
 * asks the page to re-read that object through window.__reloadRedPacketData__.
 */
package unnamed

import android.util.Log
import android.webkit.WebView
import com.cyrelor.repository.network.api.model.RedPacketExchangeInfo
import com.cyrelor.repository.network.api.model.RedPacketRecord

/**
 * 红包活动测试场景配置
 * 包含测试场景的静态数据定义和注入方法
 */
object RedPacketMockScenarios {

    /**
     * 场景 1.1：活动中 - 尚未开奖 - 未参与
     */
    fun createScenario1_1() = "场景1.1" to RedPacketExchangeInfo(
        redPacketCount = 10,
        redPacketList = emptyList(),
        participantUserIds = listOf(12345, 67890, 11111, 22222, 33333),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = true,
        currentParticipants = 100,
        currentWinners = 10,
        hasParticipated = false,
        isInActivity = true,
        isFirstViewResult = true
    )

    /**
     * 场景 1.2：活动中 - 尚未开奖 - 未参与
     */
    fun createScenario1_2() = "场景1.2" to RedPacketExchangeInfo(
        redPacketCount = 10,
        redPacketList = emptyList(),
        participantUserIds = listOf(12345, 67890),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = false,
        currentParticipants = 80,
        currentWinners = 8,
        hasParticipated = false,
        isInActivity = true,
        isFirstViewResult = true
    )

    /**
     * 场景 1.3：活动中 - 尚未开奖 - 已中奖
     */
    fun createScenario1_3() = "场景1.3" to RedPacketExchangeInfo(
        redPacketCount = 10,
        redPacketList = emptyList(),
        participantUserIds = listOf(12345, 67890, 11111, 22222, 33333, 44444),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = true,
        currentParticipants = 150,
        currentWinners = 15,
        hasParticipated = true,
        isInActivity = true,
        isFirstViewResult = false
    )

    /**
     * 场景 2.1：活动已结束 - 中奖名单公示 - 有红包金额
     */
    fun createScenario2_1() = "场景2.1" to RedPacketExchangeInfo(
        redPacketCount = 5,
        redPacketList = listOf(
            RedPacketRecord(100, 111),
            RedPacketRecord(200, 222)
        ),
        participantUserIds = emptyList(),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = true,
        currentParticipants = 0,
        currentWinners = 0,
        hasParticipated = false,
        isInActivity = false,
        isFirstViewResult = true
    )

    /**
     * 场景 2.2：活动已结束 - 中奖名单公示 - 无红包金额
     */
    fun createScenario2_2() = "场景2.2" to RedPacketExchangeInfo(
        redPacketCount = 5,
        redPacketList = emptyList(),
        participantUserIds = emptyList(),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = false,
        currentParticipants = 0,
        currentWinners = 0,
        hasParticipated = false,
        isInActivity = false,
        isFirstViewResult = true
    )

    /**
     * 场景 3.1：活动进行到一半 - 尚未开奖 - 上期中奖 - 已参与
     */
    fun createScenario3_1() = "场景3.1" to RedPacketExchangeInfo(
        redPacketCount = 9,
        redPacketList = listOf(RedPacketRecord(100, 111)),
        participantUserIds = listOf(12345, 67890, 11111, 22222, 33333),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = true,
        currentParticipants = 101,
        currentWinners = 11,
        hasParticipated = true,
        isInActivity = true,
        isFirstViewResult = false
    )

    /**
     * 场景 3.2：活动进行到一半 - 尚未开奖 - 上期未中奖 - 已参与
     */
    fun createScenario3_2() = "场景3.2" to RedPacketExchangeInfo(
        redPacketCount = 10,
        redPacketList = emptyList(),
        participantUserIds = listOf(12345, 67890, 11111),
        startTime = null,
        endTime = null,
        lotteryTime = null,
        lastPeriodWon = false,
        currentParticipants = 81,
        currentWinners = 8,
        hasParticipated = true,
        isInActivity = true,
        isFirstViewResult = false
    )

    /**
     * 注入红包活动数据到 WebView（带详细日志）
     *
     * @param webView 目标 WebView
     * @param mockData 要注入的模拟数据
     * @param scenarioName 场景名称（用于日志标识）
     * @param tag 日志 TAG（可选，默认为 "RedPacketDataInjector"）
     */
    fun injectRedPacketData(
        webView: WebView,
        mockData: RedPacketExchangeInfo,
        scenarioName: String = "Unknown",
        tag: String = "RedPacketDataInjector"
    ) {
        // Every field is written to logcat before any script is built, so the log shows exactly
        // what the page was given. redPacketList is logged only by its size, and isFirstViewResult
        // is marked as the key field.
        Log.d(tag, "========== 开始注入红包活动数据 ==========")
        Log.d(tag, "场景名称: $scenarioName")
        Log.d(tag, "----------------------------------------")
        Log.d(tag, "redPacketCount: ${mockData.redPacketCount}")
        Log.d(tag, "isInActivity: ${mockData.isInActivity}")
        Log.d(tag, "lastPeriodWon: ${mockData.lastPeriodWon}")
        Log.d(tag, "hasParticipated: ${mockData.hasParticipated}")
        Log.d(tag, "currentParticipants: ${mockData.currentParticipants}")
        Log.d(tag, "currentWinners: ${mockData.currentWinners}")
        Log.d(tag, "isFirstViewResult: ${mockData.isFirstViewResult} ⭐ 关键字段")
        Log.d(tag, "participantUserIds: ${mockData.participantUserIds}")
        Log.d(tag, "redPacketList: ${mockData.redPacketList.size} 条记录")
        Log.d(tag, "----------------------------------------")

        // 将 List<RedPacketRecord> 转换为 JavaScript 数组格式
        val redPacketListJs = if (mockData.redPacketList.isEmpty()) {
            "[]"
        } else {
            "[" + mockData.redPacketList.joinToString(", ") {
                "{amount: ${it.amount}, user_id: ${it.userId}}"
            } + "]"
        }

        // 转义场景名称，避免破坏 JavaScript 字符串字面量
        val escapedScenarioName = scenarioName
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")

        // The script is a self-invoking function, so const mockData stays local and only
        // window.__RED_PACKET_DATA__ is left behind. Keys are renamed to snake_case. Values are
        // pasted in as they are, so each must already be a valid JavaScript literal. A null
        // participantUserIds prints as null through the safe call. A null time is written as the
        // literal null via the elvis default. Before this point, redPacketListJs turns a record
        // with amount 100 and userId 111 into {amount: 100, user_id: 111}, and an empty list into
        // []. The scenario name is escaped with backslashes first, so the backslashes added for
        // quotes are not doubled again. For example, A'B becomes A\'B, which keeps the
        // single-quoted console.log string intact.
        val jsScript = """
            (function() {
                console.log('[Android] ========== 开始注入红包活动数据 ==========');
                console.log('[Android] 场景名称: "$escapedScenarioName"');
                console.log('[Android] mockData 对象创建...');

                const mockData = {
                    red_packet_count: ${mockData.redPacketCount},
                    red_packet_list: $redPacketListJs,
                    participant_user_ids: ${mockData.participantUserIds?.joinToString(prefix = "[", postfix = "]")},
                    start_time: ${mockData.startTime ?: "null"},
                    end_time: ${mockData.endTime ?: "null"},
                    lottery_time: ${mockData.lotteryTime ?: "null"},
                    last_period_won: ${mockData.lastPeriodWon},
                    current_participants: ${mockData.currentParticipants},
                    current_winners: ${mockData.currentWinners},
                    has_participated: ${mockData.hasParticipated},
                    is_in_activity: ${mockData.isInActivity},
                    is_first_view_result: ${mockData.isFirstViewResult}
                };

                console.log('[Android] mockData 内容:', JSON.stringify(mockData, null, 2));

                // 注入到 window 对象
                window.__RED_PACKET_DATA__ = mockData;

                console.log('[Android] ✅ 红包活动数据已注入到 window.__RED_PACKET_DATA__');
                console.log('[Android] window.__RED_PACKET_DATA__ =', window.__RED_PACKET_DATA__);
                console.log('[Android] ========== 注入完成，等待 H5 onMounted 读取 ==========');

                // 注意：不需要刷新页面！H5 会在 onMounted 时自动读取数据
            })();
        """.trimIndent()

        Log.d(tag, "执行 JavaScript 注入...")
        // The callback is null, so the script's return value and any evaluation result are
        // discarded. Android's evaluateJavascript must be called on the UI thread.
        webView.evaluateJavascript(jsScript, null)
        // This line is logged as soon as the call returns, which does not mean the page has
        // finished running the script.
        Log.d(tag, "✅ 注入完成")

        // 通知 H5 重新加载数据
        Log.d(tag, "通知 H5 重新加载数据...")
        // The page is expected to register window.__reloadRedPacketData__ once it has mounted. If
        // the hook is missing, the script only writes console errors and does not retry. The data
        // set by the first script stays on window, so a later mount can still read it.
        val reloadScript = """
            (function() {
                console.log('[Android] ========== 调用 H5 reloadData ==========');
                if (window.__reloadRedPacketData__) {
                    console.log('[Android] ✅ 找到 window.__reloadRedPacketData__() 方法');
                    window.__reloadRedPacketData__();
                    console.log('[Android] ✅ H5 reloadData 调用完成');
                } else {
                    console.error('[Android] ❌ 未找到 window.__reloadRedPacketData__() 方法');
                    console.error('[Android] 可能原因：H5 页面还未完成 onMounted');
                }
                console.log('[Android] ========== 调用完成 ==========');
            })();
        """.trimIndent()
        // This is sent after the data script on the same WebView, so that when the hook runs it
        // reads the object just assigned rather than an earlier one. Calling injectRedPacketData
        // again replaces window.__RED_PACKET_DATA__ wholesale and triggers another reload.
        webView.evaluateJavascript(reloadScript, null)
        Log.d(tag, "========== 注入完成 ==========")
    }
}
