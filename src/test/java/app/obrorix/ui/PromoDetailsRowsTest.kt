package app.obrorix.ui

import android.app.Application
import android.text.SpannedString
import android.widget.FrameLayout
import android.widget.TextView
import app.carousel2.ItemUpdated
import app.carousel2.LinkClicked
import app.carousel2.OnCategoryButtonClicked
import app.carousel2.ReviewsTab
import app.content.LinkType
import app.events2.Action2
import app.events2.ActionProcessor
import app.promo.details.ObroRixCategoriesUiModel
import app.promo.details.ObroRixDescriptionExpandableUiModel
import app.promo.details.ObroRixItemType
import app.promo.details.PartnersCarousel
import app.partners.model.SelriTraModel
import ru.av.partners.view.PartnersView
import android.view.ViewGroup
import app.promo.details.SubscribedDescription
import com.google.android.flexbox.FlexboxLayout
import feedui.ButtonUiModel
import feedui.LinkUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.av.vkusomania.R
import ru.av.widgets.themedActivity

/** The promo details rows hand their taps to the screen: a category its button, the two description toggles their actions, a partner its link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoDetailsRowsTest {

    @Test
    fun rowsSendTheScreensActions() {
        val events = mutableListOf<Action2>()
        val handler = ActionProcessor { events += it }
        val parent = FrameLayout(themedActivity())

        val fruit = ButtonUiModel(null, null, "Fruit", LinkUiModel("av://catalog/fruit", LinkType.DEEP_LINK))
        val categories = CategoriesItemHolder(parent, handler)
        categories.bind(null, ObroRixCategoriesUiModel(0, "Categories", listOf(fruit)))
        val tags = categories.itemView.findViewById<FlexboxLayout>(R.id.container)!!
        assertEquals("Fruit", (tags.getChildAt(0) as TextView).text.toString())
        tags.getChildAt(0).performClick()

        val short = SpannedString("Short")
        val subscribed = EcomLoyaltySubscribedDescriptionHolder(parent, handler)
        val item = SubscribedDescription(short, SpannedString("Full text"))
        subscribed.bind(null, item)
        assertEquals("Short", subscribed.itemView.findViewById<TextView>(R.id.textViewEcomLoyaltyDescription)!!.text.toString())
        subscribed.itemView.findViewById<TextView>(R.id.button)!!.performClick()

        val expandable = DescriptionExpandableHolder(parent, handler)
        expandable.bind(null, ObroRixDescriptionExpandableUiModel(short, SpannedString("Full"), 0, false))
        expandable.itemView.findViewById<TextView>(R.id.button)!!.performClick()

        val partners = QuestPartnersViewHolder(parent, handler)
        val type = ObroRixItemType.QUEST_PARTNERS
        partners.bind(null, PartnersCarousel(arrayListOf(SelriTraModel(null, "Bakery", "av://partner/bakery"), SelriTraModel(null, "Farm", null)), null, type, type))
        val grid = partners.itemView.findViewById<PartnersView>(R.id.bonusCardsCarousel)!!
        val row = grid.getChildAt(0) as ViewGroup
        row.getChildAt(1).performClick()
        row.getChildAt(0).performClick()

        assertEquals(4, events.size)
        assertSame(fruit, (events[0] as OnCategoryButtonClicked).button)
        assertEquals(ItemUpdated(item.copy(expanded = true)), events[1])
        assertSame(ReviewsTab.INSTANCE, events[2])
        // The partner without a link sends nothing.
        assertEquals(LinkClicked("av://partner/bakery"), events[3])
    }
}
