/*
 * Runs under Robolectric with the App class and takes LoyaltyApi from the app's own dependency
 * graph instead of building Retrofit by hand. The class rule's server is shared by every test in
 * the class, and AppReset wraps each test. The feed is read twice: unconfirmed, where five blocks
 * come back read into their kinds' classes, and confirmed with "OFFERS", where only w1 and w3 come
 * back and the last is coupons.
 */
package api

import app.di.MainComponentImpl
import app.loyalty.widgets.CouponsWidgetNetworkData
import app.loyalty.widgets.OffersWidgetNetworkData
import app.loyalty.widgets.PunchCardWidgetNetworkData
import app.loyalty.widgets.QuestWidgetNetworkData
import app.loyalty.widgets.RouletteWidgetNetworkData
import app.loyalty.widgets.StampsWidgetNetworkData
import app.network.content.ShortOfferNetworkData
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer

/** The loyalty tab's feed through the app graph's LoyaltyApi: each block and each of its objects read into its kind's class. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoyaltyFeedApiTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theFeedsBlocksAreReadByTheirKindAndRestrictedOnesOnlyWhenConfirmed() {
        // The cast to MainComponentImpl exposes loyaltyApiProvider; it throws if the graph is
        // another implementation.
        val graph = (RuntimeEnvironment.getApplication() as App).mainComponent.component() as MainComponentImpl
        val api = graph.loyaltyApiProvider.get()

        val blocks = api.getLoyaltyFeed(false, "").blockingGet()
        assertEquals(listOf(OffersWidgetNetworkData::class.java, RouletteWidgetNetworkData::class.java, PunchCardWidgetNetworkData::class.java,
            QuestWidgetNetworkData::class.java, StampsWidgetNetworkData::class.java), blocks.map { it.javaClass })
        // The first block's first object must be read as ShortOfferNetworkData; the pair checks
        // its id and header in one assertion.
        val offer = (blocks.first() as OffersWidgetNetworkData).loyaltyObjectsList.first() as ShortOfferNetworkData
        assertEquals("o1" to "Скидка 20% на кофе", offer.id to offer.content.header)

        val confirmed = api.getLoyaltyFeed(true, "OFFERS").blockingGet()
        assertEquals(listOf("w1", "w3"), confirmed.map { it.id })
        assertEquals(CouponsWidgetNetworkData::class.java, confirmed.last().javaClass)
    }
}
