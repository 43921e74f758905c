package ru.av.feature.catalog

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import app.catalog.navigation.FavoritesScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer

/** The favourites screen, opened by its key through the root router, renders its view model's state: loading, in the theme's colour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FavoritesScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun favoritesKeyOpensTheScreenInItsState() {
        val activity = openScreen(FavoritesScreen())
        shadowOf(Looper.getMainLooper()).idle()
        val background = activity.findViewById<View>(R.id.backgroundView)!!.background as ColorDrawable
        assertEquals(0xFF124F2F.toInt(), background.color)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.textClear)!!.visibility)
    }
}
