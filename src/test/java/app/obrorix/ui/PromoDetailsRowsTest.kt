/*
 * Binds several promo details view holders to hand-built ui models under Robolectric and checks
 * what each row shows and which actions it sends. Each holder's ActionProcessor appends every
 * action to a list, and the tests click views or call listeners, then compare that list. Every
 * holder gets a FrameLayout parent from a themed activity, and bind is always called with null as
 * its first argument.
 */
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
import app.promo.details.PromoDetailsCategoriesUiModel
import app.promo.details.PromoDetailsDescriptionExpandableUiModel
import app.promo.details.PromoDetailsItemType
import app.promo.details.PartnersCarousel
import app.promo.details.PresentsCarousel
import app.common3.Image
import syleno.PresentUiModel
import app.partners.model.PartnerModel
import ru.av.partners.view.PartnersView
import android.view.ViewGroup
import app.promo.details.SubscribedDescription
import com.google.android.flexbox.FlexboxLayout
import feedui.ButtonUiModel
import feedui.LinkUiModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import app.carousel2.OnCarouselFocusChanged
import app.carousel2.OnNavigateWithLink
import app.promo.details.HybridOfferDetailsUiModel
import app.ui.model.CounterUiModel
import app.ui.model.HeaderViewUiModel
import feedui.IconUiModel
import offerdetails.HybridOfferDetailsCarouselUiModel
import ui.hybridofferpart.HybridOfferPartUiModel
import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.common3.Tag
import app.loyalty5.MissionsListingUiModel
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.SubscribedMissions
import app.promo.details.UnsubscribedPrizes
import app.ui.text.DeeplinkUrlSpan
import prize.UnsubscribedPrizeItemUiModel
import prize.UnsubscribedPrizeListUiModel
import ru.av.widgets.ecomloyalty.views.unsubscribed.EcomLoyaltyUnsubscribedPrizeListView
import org.junit.Assert.assertTrue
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
        // All holders in this test share this list, so the final assertions check the combined
        // order of actions across every row.
        val events = mutableListOf<Action2>()
        val handler = ActionProcessor { events += it }
        val parent = FrameLayout(themedActivity())

        // The test later checks that the category action carries this very ButtonUiModel instance,
        // not an equal copy.
        val fruit = ButtonUiModel(null, null, "Fruit", LinkUiModel("av://catalog/fruit", LinkType.DEEP_LINK))
        val categories = CategoriesItemHolder(parent, handler)
        categories.bind(null, PromoDetailsCategoriesUiModel(0, "Categories", listOf(fruit)))
        val tags = categories.itemView.findViewById<FlexboxLayout>(R.id.container)!!
        assertEquals("Fruit", (tags.getChildAt(0) as TextView).text.toString())
        // Clicking the first tag yields the first action in the list, OnCategoryButtonClicked.
        tags.getChildAt(0).performClick()

        val short = SpannedString("Short")
        val subscribed = EcomLoyaltySubscribedDescriptionHolder(parent, handler)
        val item = SubscribedDescription(short, SpannedString("Full text"))
        subscribed.bind(null, item)
        assertEquals("Short", subscribed.itemView.findViewById<TextView>(R.id.textViewEcomLoyaltyDescription)!!.text.toString())
        // This click yields the second action: ItemUpdated carrying the bound item copied with
        // expanded = true.
        subscribed.itemView.findViewById<TextView>(R.id.button)!!.performClick()

        val expandable = DescriptionExpandableHolder(parent, handler)
        expandable.bind(null, PromoDetailsDescriptionExpandableUiModel(short, SpannedString("Full"), 0, false))
        // This click yields the third action, the ReviewsTab singleton.
        expandable.itemView.findViewById<TextView>(R.id.button)!!.performClick()

        val partners = QuestPartnersViewHolder(parent, handler)
        val type = PromoDetailsItemType.QUEST_PARTNERS
        // Two partners, Bakery with a link and Farm with a null link; the same item type fills
        // both type arguments.
        partners.bind(null, PartnersCarousel(arrayListOf(PartnerModel(null, "Bakery", "av://partner/bakery"), PartnerModel(null, "Farm", null)), null, type, type))
        val grid = partners.itemView.findViewById<PartnersView>(R.id.bonusCardsCarousel)!!
        // The grid's first child is a row holding both partner views. Clicking each of them yields
        // exactly one action, because only one partner has a link.
        val row = grid.getChildAt(0) as ViewGroup
        row.getChildAt(1).performClick()
        row.getChildAt(0).performClick()

        // The presents carousel opens on its first present: its description and "1 / 2".
        val presents = QuestPresentsCarouselViewHolder(parent, handler)
        // The two presents differ in id, image, description and last field, so the description
        // shown tells which one the carousel opened on.
        val cake = PresentUiModel("1", Image("https://shop/cake.png"), SpannedString("A cake"), null, null, "1")
        val tea = PresentUiModel("2", Image("https://shop/tea.png"), SpannedString("Tea"), null, null, "2")
        presents.bind(null, PresentsCarousel(arrayListOf(cake, tea), PromoDetailsItemType.QUEST_PRESENTS_CAROUSEL, PromoDetailsItemType.QUEST_PRESENTS_CAROUSEL))
        assertEquals("A cake", presents.itemView.findViewById<TextView>(R.id.textViewPresentDescription)!!.text.toString())
        // Spaces are removed before comparing, so the counter passes whether or not it pads the
        // slash.
        assertTrue(presents.itemView.findViewById<TextView>(R.id.textViewPresentsCount)!!.text.toString().replace(" ", "") == "1/2")

        // Four actions come from the category, the two description buttons and the linked partner;
        // binding the presents carousel adds none.
        assertEquals(4, events.size)
        assertSame(fruit, (events[0] as OnCategoryButtonClicked).button)
        assertEquals(ItemUpdated(item.copy(expanded = true)), events[1])
        assertSame(ReviewsTab.INSTANCE, events[2])
        // The partner without a link sends nothing.
        assertEquals(LinkClicked("av://partner/bakery"), events[3])
    }

    /** A categories row bound again (the promo changed, or the holder was recycled) shows the new item's tags only. */
    @Test
    fun categoriesRowBoundAgainShowsOnlyItsTags() {
        // A processor that drops every action, since this test only reads the tags.
        val categories = CategoriesItemHolder(FrameLayout(themedActivity()), ActionProcessor { })
        val fruit = ButtonUiModel(null, null, "Fruit", LinkUiModel("av://catalog/fruit", LinkType.DEEP_LINK))
        categories.bind(null, PromoDetailsCategoriesUiModel(0, "Categories", listOf(fruit)))
        // The second bind uses a copy with new text. The check below lists every child, so any tag
        // left over from the first bind would show up.
        categories.bind(null, PromoDetailsCategoriesUiModel(0, "Categories", listOf(fruit.copy(text = "Milk"))))
        val tags = categories.itemView.findViewById<FlexboxLayout>(R.id.container)!!
        assertEquals(listOf("Milk"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
    }

    /** A link in the description goes to the screen; the prizes counter counts the prizes; the missions row shows the level's counters. */
    @Test
    fun descriptionPrizesAndMissionsRows() {
        val events = mutableListOf<Action2>()
        val handler = ActionProcessor { events += it }
        val parent = FrameLayout(themedActivity())

        val description = DescriptionItemHolder(parent, handler)
        // The HTML has a single anchor, and the shown text must end up holding exactly one
        // DeeplinkUrlSpan. single() fails the test on zero or several spans.
        val html = HtmlCompat.fromHtml("Terms <a href=\"av://promo/7\">here</a>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        description.bind(null, PromoDetailsDescriptionUiModel(null, "About", SpannedString(html), null, null))
        val text = description.itemView.findViewById<TextView>(R.id.obroRixTextViewDescription)!!
        val spans = (text.text as Spanned).getSpans(0, text.text.length, DeeplinkUrlSpan::class.java)
        // Calling onClick on the span directly sends LinkClicked with the anchor's href; no other
        // action is expected.
        spans.single().onClick(text)
        assertEquals(listOf(LinkClicked("av://promo/7")), events)

        val prizes = EcomLoyaltyPrizeListHolder(parent, handler)
        val prize = UnsubscribedPrizeItemUiModel(null, "Cake", "3 orders", "", null, null)
        val type = PromoDetailsItemType.ECOMMERCE_PRIZE_LIST
        // Two prizes, the second a copy retitled Tea, so the counter's total is 2.
        prizes.bind(null, UnsubscribedPrizes(UnsubscribedPrizeListUiModel("Prizes", listOf(prize, prize.copy(title = "Tea"))), type, type))
        val list = prizes.itemView.findViewById<EcomLoyaltyUnsubscribedPrizeListView>(R.id.otherPrizeList)!!
        // Selecting index 1, the second prize, makes the counter read 2/2: the shown position is
        // the index plus one, and the total is the list size.
        list.onPrizeSelected(1)
        assertEquals("Prizes", list.findViewById<TextView>(R.id.textViewTitle)!!.text.toString())
        assertEquals("2/2", list.findViewById<TextView>(R.id.textViewCounter)!!.text.toString().replace(" ", ""))

        val missions = EcomLoyaltyMissionsHolder(parent, handler)
        val level = Tag("Silver", 0xFF00AA00.toInt(), null, null, null, true)
        // The positional values 3, 10, 1 and 4 become the two counters, orders 3/10 and tasks 1/4,
        // as the assertions below read them.
        val listing = MissionsListingUiModel(level, "Gold", "2 tasks left", 3, 10, 1, 4, SpannedString("Buy fruit"), emptyList())
        val missionsType = PromoDetailsItemType.ECOMMERCE_ELEMENT_LIST
        missions.bind(null, SubscribedMissions(listing, missionsType, missionsType))
        val row = missions.itemView
        assertEquals("3/10", row.findViewById<TextView>(R.id.textViewOrdersCompletedValue)!!.text.toString().replace(" ", ""))
        assertEquals("1/4", row.findViewById<TextView>(R.id.textViewTasksCompletedValue)!!.text.toString().replace(" ", ""))
        assertEquals("Silver", row.findViewById<TextView>(R.id.tagViewLevel)!!.text.toString())
        // The subtitle only has to contain the next level's name, not equal it.
        assertTrue(row.findViewById<TextView>(R.id.textViewMainSubtitle)!!.text.toString().contains("Gold"))
    }

    /** The hybrid offer row reports the part it shows and hands the part's hyperlink to the screen. */
    @Test
    fun hybridOfferRow() {
        val events = mutableListOf<Action2>()
        val parent = FrameLayout(themedActivity())
        val link = LinkUiModel("av://catalog/cheese", LinkType.DEEP_LINK)
        // The part's description text and its link are the values the assertions rely on.
        val part = HybridOfferPartUiModel("p1", "Cheese", "Why cheese", null, IconUiModel("", 0, true), SpannedString("Two for one"), false, false, false, null, link, null)
        val carousel = HybridOfferDetailsCarouselUiModel(HeaderViewUiModel("Offer", actionUiModel = CounterUiModel(1, 1, true)), listOf(part))
        val holder = HybridOfferViewHolder(parent, ActionProcessor { events += it })
        // The expected actions are focus on this part, then navigation with its link, in that
        // order and nothing else.
        holder.bind(null, HybridOfferDetailsUiModel("h1", carousel, 1, 1))
        assertEquals("Two for one", holder.itemView.findViewById<TextView>(R.id.hybridOfferDetailsCarouselTextViewDescription)!!.text.toString())
        holder.itemView.findViewById<TextView>(R.id.hybridOfferDetailsCarouselTextViewHyperlink)!!.performClick()
        assertEquals(listOf(OnCarouselFocusChanged(part), OnNavigateWithLink(link)), events)
    }
}
