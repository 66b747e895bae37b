package com.cyrelor.feifei.task

import com.cyrelor.repository.network.Result
import com.cyrelor.repository.network.api.model.task.TaskState
import com.cyrelor.repository.network.api.model.task.WatchTaskData
import com.cyrelor.repository.repo.task.TaskRepository
import com.cyrelor.utils.LOG
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

/**
 * 观看任务管理器
 *
 * 负责管理观看任务的计时、进度更新和奖励领取。
 * 主要功能：
 * - 管理任务状态转换（Idle → Timing → CanClaim → Ended/Closed）
 * - 每秒更新计时进度
 * - 多播放器场景下自动切换活跃播放器
 * - 从服务端获取任务并领取奖励
 * - 支持任务关闭和重新开始
 *
 * 任务流程：
 * 1. 通过 [fetchInitialTask] 获取初始任务
 * 2. 开始播放时启动计时器
 * 3. 暂停或切换播放器时暂停计时器
 * 4. 达到目标时长后触发 CanClaim 状态
 * 5. 领取奖励后获取新任务，返回 null 时任务结束
 *
 * 本类使用 [LOG] 来记录运行时的各个状态，包括任务获取、计时更新、
 * 播放器切换、任务领取等关键操作。
 *
 * @property taskRepository 任务数据仓库，用于获取任务和领取奖励
 * @property appScope 应用级协程作用域，用于管理异步任务和计时器
 */
class WatchTaskManager(
    private val taskRepository: TaskRepository,
    private val appScope: CoroutineScope
) : KoinComponent {

    companion object {
        /** 日志标签，用于标识观看任务相关的日志 */
        private const val TAG = "WatchTask"
    }

    /** 任务状态的内部可变流，外部不可直接修改 */
    private val _taskState = MutableStateFlow<TaskState>(TaskState.Idle)
    /** 任务状态流，UI 层通过观察此流来响应状态变化 */
    val taskState: StateFlow<TaskState> = _taskState.asStateFlow()

    /** 活跃播放器标识，用于多播放器场景下识别当前播放器 */
    private var activePlayer: Any? = null
    /** 任务目标时长（秒） */
    private var targetTime: Int = 0
    /** 当前任务可获得的奖励（金币） */
    private var reward: Int = 0
    /** 已播放时长（秒），用于计算任务进度 */
    private var elapsedTime: Int = 0

    /** 是否正在播放，用于判断计时器是否应该继续运行 */
    private var isPlaying = false
    /** 计时任务，用于取消和重新启动计时 */
    private var timerJob: Job? = null

    /**
     * 任务初始化标志，用于防止重复初始化
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * 奖励领取成功回调
     * 参数：已领取的奖励金额
     */
    var onRewardClaimed: ((Int) -> Unit)? = null

    /**
     * 启动任务计时器
     *
     * 每秒更新一次计时数据，并检查是否达到目标时长。
     * 达到目标时长后，任务状态转为 CanClaim。
     * 如果任务已关闭（Closed 状态），则不启动计时器。
     */
    private fun startTimer() {
        // 如果任务已关闭，不启动计时器
        if (_taskState.value is TaskState.Closed) {
            LOG.d(TAG, "任务已关闭，不启动计时器")
            return
        }
        stopTimer()
        // Cancelling any earlier job first keeps a single loop running, so elapsedTime never
        // advances twice per second.
        timerJob = appScope.launch {
            // isPlaying is checked on every pass, so clearing it ends the loop at its next check.
            // elapsedTime is not reset here, so a resumed timer carries on from where it paused.
            while (isActive && isPlaying && elapsedTime < targetTime) {
                // The first tick comes one second after starting, so the Timing state set
                // beforehand shows the full remaining time for that second.
                delay(1000)
                elapsedTime++
                val remaining = targetTime - elapsedTime
                _taskState.value = TaskState.Timing(
                    remainingTime = remaining,
                    totalTime = targetTime,
                    reward = reward
                )

                LOG.d(TAG, "计时中：已播放 ${elapsedTime}秒 / 剩余 ${remaining}秒")

                // With targetTime 30, the tick that takes elapsedTime from 29 to 30 first emits
                // Timing with 0 remaining, then CanClaim.
                if (elapsedTime >= targetTime) {
                    LOG.d(TAG, "计时完成，可领取奖励")
                    _taskState.value = TaskState.CanClaim(reward = reward)
                    // This cancels the loop's own job and clears timerJob; the break then ends the
                    // loop without a further delay.
                    stopTimer()
                    break
                }
            }
        }
    }

    /**
     * 停止任务计时器
     *
     * 取消计时任务，清理资源。
     */
    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    /**
     * 领取任务奖励
     *
     * 向服务端发送领取请求，成功后使用返回的新任务重置任务状态。
     * 如果服务端返回 null，说明任务系统已结束，任务状态转为 Ended。
     */
    fun claimReward() {
        appScope.launch {
            try {
                LOG.d(TAG, "开始领取任务奖励")
                val result = taskRepository.claimTaskReward()
                if (result is Result.Success) {
                    val newData = result.data

                    // The reward is read before initTask, because initTask overwrites both reward
                    // and the state.
                    if (newData != null) {
                        // 获取当前任务的奖励金额（在重置前）
                        val claimedReward = (_taskState.value as? TaskState.CanClaim)?.reward ?: reward

                        // 如果之前在播放，直接进入 Timing 状态，不经过 Idle
                        val wasPlaying = isPlaying
                        // wasPlaying must be read first, because initTask sets isPlaying to false
                        // before deciding whether to start.
                        initTask(
                            taskTime = newData.taskTime,
                            reward = newData.currentTaskReward,
                            startPlaying = wasPlaying  // 如果之前在播放，立即开始计时
                        )

                        LOG.d(TAG, "领取成功，下一个任务：${newData.taskTime}秒，${newData.currentTaskReward}金币")

                        // 通知奖励已领取
                        onRewardClaimed?.invoke(claimedReward)
                    } else {
                        // 服务端返回 null，说明任务系统已结束
                        _taskState.value = TaskState.Ended
                        LOG.d(TAG, "没有更多任务，任务系统结束")
                    }
                } else if (result is Result.Error) {
                    // On failure the state is left as it was (normally CanClaim), so the claim can
                    // be made again.
                    LOG.e(TAG, "领取奖励失败：${result.error.message}")
                }
            } catch (e: Exception) {
                LOG.e(TAG, "领取奖励异常", e)
            }
        }
    }

    /**
     * 关闭任务
     *
     * 关闭当前任务，停止计时器，将任务状态设置为 Closed。
     * 关闭后可以通过 [initTask] 重新开始任务。
     */
    fun closeTask() {
        stopTimer()
        // Clearing isPlaying also makes a loop that is still running fail its condition.
        isPlaying = false
        // While Closed, startTimer and onPlay refuse to start; only initTask with a positive
        // taskTime leaves this state.
        _taskState.value = TaskState.Closed
        LOG.d(TAG, "任务已关闭")
    }

    /**
     * 获取初始任务
     *
     * 从服务端获取初始任务数据，用于初始化任务系统。
     * 如果获取成功，调用 [initTask] 初始化任务。
     * 使用 [isInitialized] 标志确保只初始化一次。
     */
    fun fetchInitialTask() {
        // 如果已经初始化过，直接返回
        if (!isInitialized.compareAndSet(false, true)) {
            // The flag is set before the request is made, so calls that arrive while it is in
            // flight are skipped too. A failed fetch clears it, so the next screen asks again.
            LOG.d(TAG, "任务已初始化，跳过重复请求")
            return
        }
        appScope.launch {
            try {
                LOG.d(TAG, "开始获取初始任务")
                val result = taskRepository.getWatchTask()
                if (result is Result.Success) {
                    result.data?.let { data ->
                        // 检查 taskTime 是否有效（必须大于 0）
                        if (data.taskTime <= 0) {
                            LOG.d(TAG, "初始任务时长无效（taskTime=${data.taskTime}），标记任务已结束")
                            _taskState.value = TaskState.Ended
                            return@launch
                        }
                        initTask(data.taskTime, data.currentTaskReward)
                        LOG.d(TAG, "初始任务获取成功：${data.taskTime}秒，${data.currentTaskReward}金币")
                    } ?: run {
                        LOG.e(TAG, "初始任务数据为空")
                        _taskState.value = TaskState.Ended
                    }
                } else if (result is Result.Error) {
                    LOG.e(TAG, "获取初始任务失败：${result.error.message}")
                    isInitialized.set(false)
                    // 获取失败时保持 Idle 状态
                    _taskState.value = TaskState.Idle
                }
            } catch (e: Exception) {
                LOG.e(TAG, "获取初始任务异常", e)
                isInitialized.set(false)
                _taskState.value = TaskState.Idle
            }
        }
    }

    /**
     * 初始化任务
     *
     * 设置任务目标时长和奖励，默认状态转为 Idle，
     * 不主动启动计时器，需要通过 [onPlay] 方法启动。
     * 如果 taskTime 不大于 0，直接标记任务已结束。
     *
     * @param taskTime 任务目标时长（秒），必须大于 0
     * @param reward 任务奖励（金币）
     * @param startPlaying 是否立即开始播放（默认 false），用于任务完成后立即开始计时
     */
    fun initTask(taskTime: Int, reward: Int, startPlaying: Boolean = false) {
        // 如果 taskTime 无效，直接标记任务已结束
        if (taskTime <= 0) {
            LOG.d(TAG, "任务时长无效（taskTime=$taskTime），标记任务已结束")
            _taskState.value = TaskState.Ended
            return
        }

        targetTime = taskTime
        this.reward = reward
        // Every new task starts counting from zero, whatever progress the previous task had made.
        elapsedTime = 0
        isPlaying = false

        // 如果 startPlaying 为 true，直接进入 Timing 状态并启动计时器
        if (startPlaying) {
            isPlaying = true
            // The state is set to Timing before startTimer, so its Closed check passes even when
            // the previous state was Closed.
            _taskState.value = TaskState.Timing(
                remainingTime = taskTime,
                totalTime = taskTime,
                reward = reward
            )
            startTimer()
            LOG.d(TAG, "任务初始化并立即开始计时：时长 ${taskTime}秒，奖励 ${reward}金币")
        } else {
            _taskState.value = TaskState.Idle
            LOG.d(TAG, "任务初始化：时长 ${taskTime}秒，奖励 ${reward}金币")
        }
    }

    /**
     * 检查是否为活跃播放器
     *
     * 判断传入的播放器标识是否为当前活跃播放器。
     *
     * @param player 播放器标识
     * @return 如果是活跃播放器返回 true，否则返回 false
     */
    fun isActivePlayer(player: Any?): Boolean {
        // With no active player recorded, a null argument counts as a match.
        return activePlayer == player
    }

    /**
     * 暂停任务计时
     *
     * 由 UI 层在暂停播放时调用，停止计时器。
     */
    fun onPause() {
        if (isPlaying) {
            isPlaying = false
            // elapsedTime is kept, so the next onPlay resumes the countdown instead of restarting
            // it.
            LOG.d(TAG, "暂停计时：已播放 ${elapsedTime}秒 / 总时长 ${targetTime}秒")
            stopTimer()
        }
    }

    /**
     * 开始任务播放
     *
     * 由 UI 层调用，启动播放并启动计时器。
     * 如果已经开始播放，则忽略此调用。
     * 如果有新的播放器开始播放，自动暂停旧播放器的计时。
     * 如果任务已完成（CanClaim 状态），则不启动计时。
     * 如果任务已关闭（Closed 状态），则不启动计时。
     *
     * @param player 可选的播放器标识，用于多播放器场景下的活跃播放器管理
     */
    fun onPlay(player: Any? = null) {
        // 如果任务已关闭，不启动计时
        if (_taskState.value is TaskState.Closed) {
            LOG.d(TAG, "任务已关闭，不开始计时")
            return
        }
        // 如果有新的播放器开始播放，暂停旧播放器
        if (activePlayer != null && activePlayer != player) {
            LOG.d(TAG, "检测到新播放器，暂停旧播放器的计时")
            stopTimer()
            isPlaying = false
        }

        // This records the new player even when one of the returns below prevents the timer from
        // starting.
        activePlayer = player

        // 如果任务已经完成（可领取），不再启动计时
        if (_taskState.value is TaskState.CanClaim) {
            LOG.d(TAG, "任务已完成，不继续计时")
            return
        }

        // 如果任务未初始化（Idle 且 targetTime 为 0），不启动计时
        if (_taskState.value is TaskState.Idle && targetTime == 0) {
            LOG.d(TAG, "任务未初始化，不开始计时")
            return
        }

        if (!isPlaying) {
            isPlaying = true
            LOG.d(TAG, "开始计时：已播放 ${elapsedTime}秒 / 总时长 ${targetTime}秒")
            startTimer()
        }
    }
}
