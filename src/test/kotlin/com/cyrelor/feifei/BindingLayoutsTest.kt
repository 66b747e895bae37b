package com.cyrelor.feifei

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every view-binding class inflates its own layout: each view it looks up is there, with the type it casts to. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        EmojiManager.install(GoogleEmojiProvider())   // emoji views need a provider; the app installs it at start
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Feifei)
        val inflater = LayoutInflater.from(context)
        val dir = File("target/classes/com/cyrelor/feifei/databinding")
        val bindings = dir.list()!!.filter { it.endsWith("Binding.class") }.map { "com.cyrelor.feifei.databinding." + it.removeSuffix(".class") }
        val failures = bindings.mapNotNull { name ->
            runCatching {
                Class.forName(name).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, FrameLayout(context), false)
            }.exceptionOrNull()?.let { "$name: ${(it.cause ?: it).let { c -> c.cause ?: c }}" }
        }
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
