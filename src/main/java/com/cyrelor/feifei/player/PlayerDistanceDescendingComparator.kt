/*
 * Sorts wrappers farthest-first from targetPosition by comparing second's distance before first's;
 * with target 5, position 2 sorts before position 6.
 */
package com.cyrelor.feifei.player

import com.cyrelor.feifei.player.MultiPlayerSwitchManager.PlayerWrapper
import kotlin.math.abs

class PlayerDistanceDescendingComparator (private val targetPosition: Int) : Comparator<PlayerWrapper> {
    override fun compare(
        first: PlayerWrapper,
        second: PlayerWrapper
    ): Int {
        return compareValues(kotlin.math.abs(second.position - targetPosition), abs(first.position - targetPosition))
    }
}
