/*
 * Provides the search input row and one row of search history. Neither keeps state: SearchBar
 * shows the query it is given and reports each edit through onQueryChange, so typing shows up only
 * when the caller stores the text and passes it back. SearchHistoryItem only forwards its two
 * taps, one to search again and one to delete.
 */
package com.cyrelor.feifei.juxing.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Search field with a "搜索" button. The button and the keyboard's search key both search for the
 * trimmed query; a blank query does nothing.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "搜索短剧"
) {
    // "  甜宠 " is searched as "甜宠", while "" and "   " do nothing. The lambda is rebuilt on each
    // recomposition, so it always reads the current query.
    val search = { if (query.isNotBlank()) onSearch(query.trim()) }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        TextField(
            value = query,
            onValueChange = onQueryChange,
            placeholder = { Text(text = placeholder, color = Color.White.copy(alpha = 0.5f), fontSize = 14.sp) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { search() }),
            shape = RoundedCornerShape(20.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.White.copy(alpha = 0.1f),
                unfocusedContainerColor = Color.White.copy(alpha = 0.1f),
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            ),
            modifier = Modifier.weight(1f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // The button stays enabled even for a blank query; the blank check lives only in search.
        Button(
            onClick = search,
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF7030))
        ) {
            Text(
                text = "搜索",
                color = Color.White,
                fontSize = 14.sp,
            )
        }
    }
}

/**
 * One past search: tapping it searches again, the cross removes it from the history.
 */
@Composable
fun SearchHistoryItem(
    keyword: String,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole row searches on tap except the delete button, which takes its own taps, so
    // deleting an entry does not also search for it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = keyword,
            color = Color.White,
            fontSize = 14.sp,
            modifier = Modifier.weight(1f)
        )
        IconButton(onClick = onDelete) {
            Icon(
                painter = painterResource(android.R.drawable.ic_menu_close_clear_cancel),
                contentDescription = "删除",
                modifier = Modifier.size(16.dp),
                tint = Color.White.copy(alpha = 0.3f),
            )
        }
    }
}
