package com.cyrelor.repository.network.api.model

import com.google.gson.annotations.SerializedName

/**
 * 红包兑换信息
 */
data class RedPacketExchangeInfo(
    @SerializedName("red_packet_count")
    val redPacketCount: Int, // 红包数量
    
    @SerializedName("red_packet_list")
    val redPacketList: List<RedPacketRecord>, // 红包列表
    
    @SerializedName("participant_user_ids")
    val participantUserIds: List<Int>? = emptyList(), // 参与用户ID列表
    
    @SerializedName("start_time")
    val startTime: Long? = null, // 开始时间
    
    @SerializedName("end_time")
    val endTime: Long? = null, // 结束时间
    
    @SerializedName("lottery_time")
    val lotteryTime: Long? = null, // 开奖时间
    
    @SerializedName("last_period_won")
    val lastPeriodWon: Boolean = false, // 上期是否中奖
    
    @SerializedName("current_participants")
    val currentParticipants: Int = 0, // 当前参与人数
    
    @SerializedName("current_winners")
    val currentWinners: Int = 0, // 当前中奖人数
    
    @SerializedName("has_participated")
    val hasParticipated: Boolean = false, // 用户是否已参与
    
    @SerializedName("is_in_activity")
    val isInActivity: Boolean = false, // 是否在活动中
    
    @SerializedName("is_first_view_result")
    val isFirstViewResult: Boolean = false // 是否首次查看结果
)
