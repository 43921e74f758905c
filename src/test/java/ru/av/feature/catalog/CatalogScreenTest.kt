package ru.av.feature.catalog

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.navigation.CatalogScreen
import app.categorylist.CategoryListScreenArguments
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

/** The catalogue tab, opened by its key through the root router, shows the server's top categories as tiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CatalogScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun catalogTabShowsTheServersCategories() {
        val activity = openScreen(CatalogScreen(CategoryListScreenArguments(isMainListOfProducts = true)))
        val names = {
            val list = activity.findViewById<RecyclerView?>(R.id.recyclerCategories)
            (0 until (list?.childCount ?: 0)).mapNotNull { list!!.getChildAt(it).findViewById<TextView?>(R.id.titleTextView)?.text?.toString() }
        }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (names().isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Молоко, сыр, яйца", "Хлеб и выпечка", "Овощи и фрукты", "Вино"), names())
    }
}
