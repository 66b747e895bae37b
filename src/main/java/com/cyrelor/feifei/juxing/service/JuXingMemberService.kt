/*
 * Keeps the current membership status in memory and derives per-content access decisions from it,
 * fetching fresh status through the Retrofit client's API service. getCurrentMemberStatus is the
 * central method: it returns the cached status while that status is still fresh, and otherwise
 * fetches it, publishes it on the StateFlow and prunes stale access entries. checkContentAccess
 * builds on it, comparing the member's accessLevel with a required level and caching each decision
 * under a composite key. updateMemberStatus and clearMemberStatusCache empty the access cache, so
 * no decision outlives the status it was computed from.
 */
package com.cyrelor.feifei.juxing.service

import android.content.Context
import com.cyrelor.feifei.juxing.model.MemberStatus
import com.cyrelor.feifei.juxing.network.JuXingRetrofitClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.KoinComponent

/**
 * JuXing会员服务
 * 
 * 负责会员状态验证、会员信息管理
 * 支持权限验证、会员状态缓存
 * Android端会员服务实现
 */
class JuXingMemberService(
    private val context: Context,
    private val retrofitClient: JuXingRetrofitClient
) : KoinComponent {
    
    // 会员状态流
    private val _memberStatus = MutableStateFlow<MemberStatus?>(null)
    /**
     * Collectors see null until the first successful fetch or an explicit update.
     */
    val memberStatus: StateFlow<MemberStatus?> = _memberStatus.asStateFlow()
    
    // 权限验证缓存
    private val accessCache = mutableMapOf<String, AccessCheckResult>()
    /**
     * This is 300,000 ms. It is used both for status freshness, measured against updatedAt, and
     * for the age of access entries, measured against checkTime.
     */
    private val cacheTimeout = 5 * 60 * 1000L // 5分钟缓存
    
    /**
     * 获取当前会员状态
     */
    suspend fun getCurrentMemberStatus(forceRefresh: Boolean = false): Result<MemberStatus> {
        return try {
            // 检查缓存
            val cachedStatus = _memberStatus.value
            // Freshness comes from the server-supplied updatedAt, not from when the status was
            // fetched.
            if (!forceRefresh && cachedStatus != null && !isMemberStatusExpired(cachedStatus)) {
                return Result.success(cachedStatus)
            }
            
            // 从服务器获取最新状态
            val response = retrofitClient.apiService.getMemberStatus()
            
            // A result counts as success only when isSuccess is true and data is non-null. Any
            // other response falls through to a failure carrying the server message.
            if (response.body()?.isSuccess == true) {
                val memberStatus = response.body()?.data
                if (memberStatus != null) {
                    // 更新缓存
                    _memberStatus.value = memberStatus
                    // 清除过期缓存
                    clearExpiredAccessCache()
                    return Result.success(memberStatus)
                }
            }
            Result.failure(Exception(response.body()?.message ?: "获取会员状态失败"))
        } catch (e: Exception) {
            // Cancellation is rethrown so that coroutine cancellation is not turned into a cached
            // success.
            if (e is CancellationException) throw e
            // 请求出错时，返回缓存数据
            val cachedStatus = _memberStatus.value
            // When an exception is thrown, a cached status is returned as success even if it is no
            // longer fresh.
            if (cachedStatus != null) {
                Result.success(cachedStatus)
            } else {
                Result.failure(e)
            }
        }
    }
    
    /**
     * 检查内容访问权限
     */
    suspend fun checkContentAccess(
        contentType: String,
        requiredLevel: Int,
        contentId: String? = null
    ): Result<AccessCheckResult> {
        return try {
            // 检查缓存
            val cacheKey = "${contentType}_${requiredLevel}_${contentId ?: "default"}"
            val cachedResult = accessCache[cacheKey]
            if (cachedResult != null && !isAccessCacheExpired(cachedResult)) {
                return Result.success(cachedResult)
            }
            
            // 获取会员状态
            val memberStatusResult = getCurrentMemberStatus()
            // The status here can be a stale cached one, because getCurrentMemberStatus falls back
            // to its cache on exceptions.
            if (memberStatusResult.isFailure) {
                return Result.failure(memberStatusResult.exceptionOrNull() ?: Exception("获取会员状态失败"))
            }
            
            val memberStatus = memberStatusResult.getOrThrow()
            
            // 检查权限
            val hasAccess = memberStatus.accessLevel >= requiredLevel
            
            val accessResult = AccessCheckResult(
                hasAccess = hasAccess,
                memberStatus = memberStatus,
                contentType = contentType,
                requiredLevel = requiredLevel,
                contentId = contentId,
                checkTime = System.currentTimeMillis(),
                reason = if (hasAccess) "权限验证通过" else "会员等级不足"
            )
            
            // 缓存结果
            accessCache[cacheKey] = accessResult
            
            Result.success(accessResult)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * 同步服务器会员状态
     */
    suspend fun syncMemberStatus(): Result<Unit> {
        return try {
            // The sync request is sent with an empty map.
            val response = retrofitClient.apiService.syncMemberStatus(emptyMap())
            
            if (response.body()?.isSuccess == true) {
                // 重新获取会员状态
                getCurrentMemberStatus(forceRefresh = true)
                Result.success(Unit)
            } else {
                Result.failure(Exception(response.body()?.message ?: "同步会员状态失败"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    
    /**
     * 更新会员状态缓存
     */
    fun updateMemberStatus(memberStatus: MemberStatus) {
        // Every access entry is dropped because each one embeds the previous status.
        _memberStatus.value = memberStatus
        // 清除相关权限缓存
        accessCache.clear()
    }
    
    /**
     * 清除会员状态缓存
     */
    fun clearMemberStatusCache() {
        _memberStatus.value = null
        accessCache.clear()
    }
    
    /**
     * 会员状态流
     */
    fun getMemberStatusFlow(): Flow<MemberStatus?> {
        return memberStatus
    }
    
    /**
     * 验证剧集访问权限
     */
    suspend fun checkEpisodeAccess(episodeId: String, requiredAccessLevel: Int): Result<AccessCheckResult> {
        return checkContentAccess("episode", requiredAccessLevel, episodeId)
    }
    
    /**
     * 验证短剧集访问权限
     */
    suspend fun checkDramaAccess(contentId: String, requiredAccessLevel: Int): Result<AccessCheckResult> {
        return checkContentAccess("drama", requiredAccessLevel, contentId)
    }
    
    /**
     * 检查会员是否过期
     */
    fun isMemberExpired(memberStatus: MemberStatus): Boolean {
        return try {
            // expireAt is read as epoch milliseconds. A value that does not parse counts as
            // expired.
            val expireTime = memberStatus.expireAt.toLong()
            System.currentTimeMillis() >= expireTime
        } catch (e: NumberFormatException) {
            true
        }
    }
    
    /**
     * 获取会员到期时间
     */
    suspend fun getMemberExpireTime(): Long? {
        val memberStatus = getCurrentMemberStatus().getOrNull()
        // toLongOrNull yields null for an unparseable expireAt, whereas isMemberExpired treats the
        // same value as expired.
        return memberStatus?.expireAt?.toLongOrNull()
    }
    
    /**
     * 获取会员类型显示名称
     */
    fun getMemberTypeDisplayName(memberType: String): String {
        return when (memberType) {
            "free" -> "免费用户"
            "vip" -> "VIP会员"
            "premium" -> "高级会员"
            "basic" -> "基础会员"
            else -> "未知类型"
        }
    }
    
    /**
     * 检查用户是否为VIP
     */
    suspend fun isVipUser(): Boolean {
        val memberStatus = getCurrentMemberStatus().getOrNull()
        // Any localMemberType other than "free", including unknown types, counts as VIP while the
        // membership is not expired.
        return memberStatus != null && memberStatus.localMemberType != "free" && !isMemberExpired(memberStatus)
    }
    
    /**
     * 获取访问级别描述
     */
    fun getAccessLevelDisplayName(level: Int): String {
        return when (level) {
            0 -> "免费内容"
            1 -> "付费内容"
            2 -> "高级内容"
            3 -> "VIP内容"
            else -> "未知级别"
        }
    }
    
    // 私有辅助方法
    
    /**
     * 检查会员状态是否过期
     */
    private fun isMemberStatusExpired(memberStatus: MemberStatus): Boolean {
        return try {
            val currentTime = System.currentTimeMillis()
            val updateTime = memberStatus.updatedAt.toLong()
            // For example, updatedAt 1,000,000 and now 1,400,000 give a difference of 400,000,
            // which exceeds 300,000, so the status is treated as expired.
            currentTime - updateTime > cacheTimeout
        } catch (e: NumberFormatException) {
            true // 如果解析失败，认为已过期
        }
    }
    
    /**
     * 检查权限缓存是否过期
     */
    private fun isAccessCacheExpired(accessResult: AccessCheckResult): Boolean {
        return System.currentTimeMillis() - accessResult.checkTime > cacheTimeout
    }
    
    /**
     * 清除过期的权限缓存
     */
    private fun clearExpiredAccessCache() {
        val currentTime = System.currentTimeMillis()
        // An explicit iterator lets entries be removed while the map is being traversed.
        val iterator = accessCache.entries.iterator()
        while (iterator.hasNext()) {
            if (currentTime - iterator.next().value.checkTime > cacheTimeout) {
                iterator.remove()
            }
        }
    }
}
