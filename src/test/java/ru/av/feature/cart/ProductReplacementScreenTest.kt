package ru.av.feature.cart

import ru.av.vkusomania.waitRounds
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.screen.args.ProductReplacementDefaultArguments
import navigation.screen.ProductReplacementScreen
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.openScreen

/**
 * The product replacement screen, opened by its key through the root router, opens the product list in its
 * container; the list shows the replacements that the server offers for the product (the other milk).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class ProductReplacementScreenTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun replacementScreenListsTheServersReplacements() {
        val activity = openScreen(ProductReplacementScreen(ProductReplacementDefaultArguments("1001")))
        val names = {
            val list = activity.findViewById<RecyclerView?>(R.id.recyclerViewProducts)
            (0 until (list?.childCount ?: 0)).mapNotNull { list!!.getChildAt(it).findViewById<TextView?>(R.id.productCardTextViewProductName)?.text?.toString() }
        }
        for (i in waitRounds()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (names().isNotEmpty()) break
            Thread.sleep(50)
        }
        assertEquals(listOf("Молоко топлёное 4%"), names())
    }
}
