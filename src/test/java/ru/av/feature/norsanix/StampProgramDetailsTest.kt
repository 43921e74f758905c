/*
 * A stamp program's details are run through the data and mapping layers by hand, with no screen
 * involved. LoyaltyRepository is built from the graph's providers, GetPromoDetailsUseCase fetches
 * program "s1", and StampProgramMapper turns it into a UI model. StampProgramAdapter is then made
 * to create and bind one view per item, and the texts of the four rows are checked by position.
 */
package ru.av.feature.norsanix

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.di.MainComponentImpl
import app.events2.EventHandler
import app.loyalty3.StampProgramDetails
import app.promo.usecase.GetPromoDetailsUseCase
import app.stamps.StampProgramDetailsParams
import data.loyalty.LoyaltyRepository
import dates.DateFormats
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.feature.norsanix.screens.norsanix.view.StampProgramAdapter
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.R
import ru.av.vkusomania.StandInServer
import ru.av.widgets.themedActivity
import stampmapping.StampProgramMapper
import textformat.TextFormatter

/** A stamp program's details from the stand-in server, mapped into the screen's list: header, rules, product carousel, warning. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class StampProgramDetailsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theProgramFillsTheListWithItsProductsCarousel() {
        // No activity is started; the graph comes from the application context.
        val graph = ApplicationProvider.getApplicationContext<App>().mainComponent.component() as MainComponentImpl
        val repository = LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())
        // blockingFirst waits for the first emission only, and the cast fails the test if "s1"
        // comes back as some other kind of promo.
        val details = GetPromoDetailsUseCase(repository).getPromoDetails("s1").blockingFirst() as StampProgramDetails
        // The 4.0 passed in StampProgramDetailsParams is the balance that the next line expects to
        // see as stampAmount.
        val uiModel = StampProgramMapper(TextFormatter, DateFormats.displayDateFormat()).map(details, StampProgramDetailsParams(true, 4.0))
        assertEquals(4.0, uiModel.stampBalanceUiModel.stampAmount, 0.0)

        val adapter = StampProgramAdapter(EventHandler { })
        adapter.submitList(uiModel.stampProgramItems)
        val parent = FrameLayout(themedActivity())
        // Creates one holder per position, with that position's own view type, and binds it
        // directly, with no RecyclerView layout. Despite its name, the list holds item views.
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position))
            adapter.onBindViewHolder(holder, position)
            holder.itemView
        }
        // Index 0 is the stamp header, 2 is the carousel's header and 3 is the warning; the row at
        // 1 is not checked.
        assertEquals(4, texts.size)
        assertEquals("Наклейки за покупки", texts[0].findViewById<TextView>(R.id.textViewStampHeader)!!.text.toString())
        assertEquals("Товары за наклейки", texts[2].findViewById<TextView>(R.id.feedWidgetHeaderTextViewHeader)!!.text.toString())
        assertEquals("Наклейки сгорают в конце программы", texts[3].findViewById<TextView>(R.id.textViewStampWarning)!!.text.toString())
    }
}
