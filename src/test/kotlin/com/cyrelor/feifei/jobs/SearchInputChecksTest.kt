/*
 * Types only spaces into the search box and fires the keyboard's search action on it, then looks
 * for the prompt among the screen's texts.
 */
package com.cyrelor.feifei.jobs

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.cyrelor.feifei.AppHost
import com.cyrelor.feifei.ui.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Input checks: a blank keyword is not searched and asks for one. */
@RunWith(RobolectricTestRunner::class)
class SearchInputChecksTest {

    private val host = AppHost()

    @After
    fun tearDown() = host.close()

    @Test
    fun blankKeywordAsksForOne() {
        host.startToMain()
        host.launch(SearchActivity::class.java)
        host.type("edit_search", "   ")
        (host.view("edit_search") as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // 300 ms lets the prompt appear before texts() is read.
        host.settle(300)
        assertTrue(host.texts().toString(), "请输入搜索关键词" in host.texts())
    }
}
