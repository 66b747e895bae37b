/*
 * Gson wrapper holding one response's list of VipCard entries.
 */
package com.cyrelor.repository.network.api.model.vip

data class MyCards(
    val cards: List<VipCard>
)
