package ru.av.feature.catalog

import android.widget.Button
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
import org.robolectric.annotation.Config
import ru.av.feature.main.screens.root.view.RootActivity
import ru.av.vkusomania.App
import ru.av.vkusomania.openScreen
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleUntil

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

    /** The catalogue's two rows (the server's numberOfRowsCategories) show the tiles that fill them (a full-span one, two halves) and the expand row, which shows the rest and then collapses them. */
    @Test
    @Config(qualifiers = "h1500dp") // a screen tall enough for every tile and the row below them
    fun catalogTabShowsTheServersCategoriesAndExpandsThem() {
        val activity = openScreen(CatalogScreen(CategoryListScreenArguments(isMainListOfProducts = true)))
        val list = { activity.findViewById<RecyclerView?>(R.id.recyclerCategories) }
        val names = {
            (0 until (list()?.childCount ?: 0)).mapNotNull { list()!!.getChildAt(it).findViewById<TextView?>(R.id.titleTextView)?.text?.toString() }
        }
        val expand = { (0 until (list()?.childCount ?: 0)).firstNotNullOfOrNull { list()!!.getChildAt(it).findViewById<Button?>(R.id.button) } }
        idleUntil(1500) { expand() != null }
        assertEquals(listOf("Молоко, сыр, яйца", "Хлеб и выпечка", "Овощи и фрукты"), names())
        assertEquals(activity.getString(R.string.catalog_category_list_expand), expand()!!.text.toString())

        expand()!!.performClick()
        idleUntil(1500) { names().size == 4 }
        assertEquals(listOf("Молоко, сыр, яйца", "Хлеб и выпечка", "Овощи и фрукты", "Вино"), names())
        assertEquals(activity.getString(R.string.catalog_category_list_collapse), expand()!!.text.toString())

        expand()!!.performClick()
        idleUntil(1500) { names().size == 3 }
        assertEquals(listOf("Молоко, сыр, яйца", "Хлеб и выпечка", "Овощи и фрукты"), names())
    }
}
