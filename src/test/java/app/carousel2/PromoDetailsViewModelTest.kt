/*
 * Builds PromoDetailsViewModel for offer o1 by hand, taking its repositories from the app graph,
 * which talks to the StandInServer. The first test signs in, loads the offer, takes part and sees
 * isSubscribed flip to true. The second test replays out-of-order CatalogPromoConsumer callbacks
 * and checks that the loaded details survive. Each step that posts work is followed by idleMain,
 * so results reach getLifecycle before they are asserted.
 */
package app.carousel2

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import anniversary.AnniversaryMissionDetailsMapper
import app.common2.EcomLoyaltySubscribedMapper
import app.deeplink.ModelMappersKt
import app.effects2.ErrorHandler
import app.model2.Promo
import app.navigation2.AppRouter
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.products.block.ProductBlockMapper
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.mapper.*
import app.promo.usecase.GetPromoDetailsUseCase
import app.questionnaire.CheckProfileQuestionnaireRequiredUseCase
import app.screen.provider.ScreenProvider
import app.sync.SyncProductsDataUseCase
import auth2.ProfileProvider
import auth2.SessionProvider
import bonus.account.ContentItemWrapper
import buttonmapping.ButtonMapper
import data.loyalty.LoyaltyRepository
import dates.DateFormats
import linkparsing.LinkMapper
import loyalty.levels2.LoyaltyLevelMapper
import mapper.style.StyledTextMapper
import orderdetail.ProductSync
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import product.validity.ProductValidityMapper
import productcarousel.ProductCarouselMapper
import promo.SubscribeToPromoUseCase
import roulette5.RouletteHistoryProvider
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.graph
import ru.av.vkusomania.idleMain
import ru.av.vkusomania.signIn
import ui.connections.ConnectionItemMapper
import java.lang.reflect.Proxy

/** The promo details' view model: an offer from the stand-in server loads as rows; taking part subscribes and loads it again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PromoDetailsViewModelTest {
    /**
     * The class rule starts one StandInServer for the whole class, shared by both tests. AppReset,
     * as a per-test rule, runs around each test on its own.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /** The view model of offer o1, as the promo screen's component builds it. */
    private fun viewModel(): PromoDetailsViewModel {
        // The repositories come from the application's graph, so the view model loads from the
        // server configured for that app.
        val app = ApplicationProvider.getApplicationContext<App>()
        val graph = app.graph
        val quantities = QuantityUnitFactory(app)
        val products = ProductUiFactory(quantities, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()), ProductPriceMapper())
        // The destructuring gives three mappers, tags, icons and buttons, which are shared by most
        // of the mappers built below.
        val (tags, icons, buttons) = Triple(StyledTextMapper(), ModelMappersKt(), ButtonMapper())
        val validity = ProductValidityMapper(app, DateFormats.fullDateFormat())
        val promo = PromoMappers(tags, icons, buttons, validity)
        val blocks = ProductBlockMapper(products, buttons)
        val carousel = ProductCarouselMapper(blocks)
        // PromoDetailsMapper takes its mappers by position, so the order of these arguments must
        // match its constructor.
        val mapper = PromoDetailsMapper(
            promo, promo, PrimaryMappers(buttons, DependencyMappers(icons, validity, LinkMapper())),
            DatedBranchMappers(tags, icons, buttons, validity), BranchMappers(buttons, tags, icons),
            DependencyMappers(DependencyMappers(icons, DateFormats.fullDateFormat(), blocks), carousel, app),
            DependencyMappers(buttons, icons, tags), carousel, promo, ConnectionItemMapper(buttons),
            EcomLoyaltyUnsubscribedMapper(tags, buttons), EcomLoyaltySubscribedMapper(app, tags, buttons), EcomLoyaltyMissionMapper(),
            QuestMapper(tags, buttons, app), QuestMissionMapper(app, buttons),
            AnniversaryPromoMapper(tags, buttons, carousel), AnniversaryMissionDetailsMapper(tags),
        )
        val api = graph.loyaltyApiProvider.get()
        val auth = graph.authRepositoryProvider.get()
        // Any call on this ScreenProvider throws with the method's name, so a screen opened during
        // these tests fails with that name.
        val screens = Proxy.newProxyInstance(ScreenProvider::class.java.classLoader, arrayOf(ScreenProvider::class.java)) { _, m, _ -> error(m.name) } as ScreenProvider
        return PromoDetailsViewModel(
            SavedStateHandle(), AppRouter(), Promo("o1", true),
            GetPromoDetailsUseCase(LoyaltyRepository(api, graph.adultSettingsRepositoryProvider.get())), graph.privilegeRepositoryProvider.get(), SubscribeToPromoUseCase(api),
            SessionProvider(auth), ProfileProvider(auth), CheckProfileQuestionnaireRequiredUseCase(),
            RouletteHistoryProvider(graph.rouletteRepositoryProvider.get()), LoyaltyLevelMapper(graph.loyaltyRepositoryProvider.get()),
            ProductSync(graph.productRepositoryProvider.get()), SyncProductsDataUseCase(graph.cartRepositoryProvider.get()),
            mapper, products, ErrorHandler(), screens, app,
        )
    }

    @Test
    fun takingPartInAnOfferSubscribesTheUser() {
        // Signing in on the graph happens before the view model is built, so its first load and
        // the later subscribe run for that session.
        standIn.signIn(ApplicationProvider.getApplicationContext<App>().graph, "79990001311")
        val viewModel = viewModel()
        idleMain()
        // The cast fails if the load left any state other than DataState.
        val loaded = viewModel.getLifecycle().value as DataState
        // Index 1 of the rows is the header; index 0 is some other row.
        assertEquals("Скидка 20% на кофе", (loaded.uiModel.promoDetailsItems[1] as PromoDetailsHeaderUiModel).header)
        assertEquals(false, loaded.uiModel.isSubscribed)

        // QuestionsTab.INSTANCE is what this view model handles as taking part: after it, the
        // offer reloads with isSubscribed true.
        viewModel.handle(QuestionsTab.INSTANCE)
        idleMain()
        assertEquals(true, (viewModel.getLifecycle().value as DataState).uiModel.isSubscribed)
    }

    /** The theme's colour that comes right after the details, before the screen is told of them, leaves the details shown. */
    @Test
    fun theThemesColourAfterTheDetailsKeepsThem() {
        val viewModel = viewModel()
        idleMain()
        val loaded = viewModel.getLifecycle().value as DataState
        // Forcing LoadingState means that only the consumer calls below can bring back a
        // DataState.
        viewModel.setState(LoadingState())
        idleMain()
        // As the main thread runs them: the reloaded details, then the theme's colour, then the screen's update.
        CatalogPromoConsumer(viewModel, 3).accept(loaded.uiModel)
        // Code 1 delivers a ContentItemWrapper with a null item.
        CatalogPromoConsumer(viewModel, 1).accept(ContentItemWrapper(null))
        idleMain()
        // The safe cast yields null if the state is not DataState, so a wrong state shows up as an
        // inequality rather than a ClassCastException.
        assertEquals(loaded.uiModel, (viewModel.getLifecycle().value as? DataState)?.uiModel)
    }
}
