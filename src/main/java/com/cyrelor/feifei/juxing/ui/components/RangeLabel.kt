/*
 * Draws an episode range's label as padded 14sp text whose color switches between two fixed values
 * depending on isSelected.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RangeLabel(
    private val range: EpisodeRange,
    private val isSelected: Boolean
) {
    @Composable
    operator fun invoke() {
        // Only the color reflects selection, while padding and size stay fixed, so a label keeps
        // the same footprint either way.
        Text(
            text = range.label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color(if (isSelected) 0xFFFF7030L else 0xFF8C8C8CL),
            fontSize = 14.sp
        )
    }
}
