package loyalty

import app.blocks.RouletteWidgetUiModel
import app.blocks.StampsWidgetUiModel
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.pickup.UserProfileRepository
import app.user.model.Option
import bravovan.mapping.BannerWidgetMapper
import bravovan.mapping.HeaderWidgetMapper
import bravovan.mapping.PunchWidgetMapper
import buttonmapping.ButtonMapper
import comparisonmapping.ComparisonMapper
import feed.items.FeedItemMapper
import feed.items.SectionMapper
import io.reactivex.rxjava3.core.Flowable
import loyaltyfeeddata.LoyaltyFeedRepositoryImpl
import mapper.style.StyledTextMapper
import mapping.CardItemMapper
import mapping.PunchCostTagMapper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile4.ProfileConfigProvider
import profile4.ProfileRepositoryHolder
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.signIn
import widget.OffersWidget
import widget.PunchCardWidget
import widget.RouletteWidget
import widget.StampsWidget
import widgets.WidgetMapperSet
import widgets.decoration.WidgetDecorationMapper
import widgets.feed.LoyaltyFeedWidgetMapper

/** The loyalty tab's sources (its feed and the user's points from the server) and how its blocks become rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class LoyaltyFeedTest {

    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun feedAndPointsLoadFromTheServer() {
        val app = RuntimeEnvironment.getApplication() as App
        standIn.signIn(app.mainComponent.component() as MainComponentImpl, "79990001144")
        val component = AppComponent(app)

        // Without the adult setting the restricted coupons block is left out; each block comes as its widget,
        // the feed is kept once loaded.
        val feed = component.loyaltyFeedRepository() as LoyaltyFeedRepositoryImpl
        val blocks = feed.loadLoyaltyFeed().blockingGet()
        assertEquals(listOf("Скидка 20% на кофе", "Кешбэк на две категории"), (blocks[0] as OffersWidget).objects.map { it.header })
        assertEquals(listOf("r1", "p2"), listOf((blocks[1] as RouletteWidget).rouletteId, (blocks[2] as PunchCardWidget).subscribedPunch?.id))
        assertEquals(blocks, feed.loyaltyFeedStorage.loyaltyFeed.blockingFirst())
        // The tab shows a row a block (the quests' too).
        assertEquals(5, feedRows().map(blocks).size)

        // The points sync fills the memory that the tab's card reads its points from.
        val synced = (ProfileRepositoryHolder(component.userProfileRepository()).profileRepository as UserProfileRepository)
            .observeUserProfile().blockingGet()
        val shown: Option = Flowable.fromPublisher(ProfileConfigProvider(component.userProfileRepository()).getConfig()).blockingFirst()
        assertEquals(synced, shown)
    }

    private fun feedRows(): LoyaltyFeedWidgetMapper {
        val buttons = ButtonMapper()
        return LoyaltyFeedWidgetMapper(
            WidgetMapperSet(
                HeaderWidgetMapper(FeedItemMapper(StyledTextMapper(), app.deeplink.ModelMappers())),
                PunchWidgetMapper(CardItemMapper(PunchCostTagMapper(4), buttons, ComparisonMapper(buttons), StyledTextMapper())),
                BannerWidgetMapper(StyledTextMapper()),
                SectionMapper(StyledTextMapper()),
            ),
            WidgetDecorationMapper(),
        )
    }

    @Test
    fun blocksBecomeTheTabsRows() {
        val mapper = feedRows()
        val roulette = { joined: Boolean -> RouletteWidget("w2", "r1", joined, "Игры", null, null, "img", "#FF0000", 3, null) }
        // A kind the tab has no row for is left out; the attempts left show only once the user has joined.
        val rows = mapper.map(listOf(roulette(false), "unknown", StampsWidget("s1", "Марки", null, null), roulette(true)))
        assertEquals(listOf(false, true), rows.filterIsInstance<RouletteWidgetUiModel>().map { it.rouletteWidgetViewUiModel.showAttempts })
        assertEquals("Марки", (rows[1] as StampsWidgetUiModel).stampsWidgetUiModel.title)
        assertEquals(3, rows.size)
    }
}
