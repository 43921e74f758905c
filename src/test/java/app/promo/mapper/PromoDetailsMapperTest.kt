/*
 * Assembles a PromoDetailsMapper by hand from its component mappers and checks the rows it makes
 * from promo details. One test loads offer o1 from the StandInServer's catalogue through
 * GetPromoDetailsUseCase and checks the row types, their texts and the loyalty type and id. The
 * other builds HybridOfferDetails in code and shows how the number of chosen parts sets each
 * part's checked and disabled flags, the carousel row, the selected ids and the button's state and
 * text.
 */
package app.promo.mapper

import androidx.test.core.app.ApplicationProvider
import anniversary.AnniversaryMissionDetailsMapper
import app.common2.EcomLoyaltySubscribedMapper
import app.content.Icon
import app.coupon.model.CouponButtonState
import app.deeplink.ModelMappersKt
import app.di.MainComponentImpl
import app.loyalty.LoyaltyType
import app.loyalty3.HybridOfferDetails
import app.loyalty3.HybridOfferPart
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.products.block.ProductBlockMapper
import app.promo.details.EmptyProductsCarouselItem
import app.promo.details.HybridOfferDetailsUiModel
import app.promo.details.PromoDetailsDescriptionUiModel
import app.promo.details.PromoDetailsHeaderUiModel
import app.promo.details.PromoDetailsPreviewUiModel
import app.promo.details.PromoDetailsTagUiModel
import app.promo.usecase.GetPromoDetailsUseCase
import buttonmapping.ButtonMapper
import data.loyalty.LoyaltyRepository
import dates.DateFormats
import linkparsing.LinkMapper
import mapper.style.StyledTextMapper
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import product.validity.ProductValidityMapper
import productcarousel.ProductCarouselMapper
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ui.connections.ConnectionItemMapper

/** A promo's details become the promo details screen's rows: an offer from the stand-in server, a hybrid offer's choice. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PromoDetailsMapperTest {
    /**
     * A static class rule, so one server instance serves both tests.
     */
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    /**
     * Read when JUnit creates the test instance, which happens once per test.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * The mapper's arguments are positional, and the same instances fill several slots: promo
     * fills three, and buttons, icons, tags and carousel are shared by many of the mappers. Order
     * here decides which mapper handles which promo type.
     */
    private fun mapper(): PromoDetailsMapper {
        val quantities = QuantityUnitFactory(app)
        val products = ProductUiFactory(quantities, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()), ProductPriceMapper())
        val tags = StyledTextMapper()
        val icons = ModelMappersKt()
        val buttons = ButtonMapper()
        val validity = ProductValidityMapper(app, DateFormats.fullDateFormat())
        val promo = PromoMappers(tags, icons, buttons, validity)
        val blocks = ProductBlockMapper(products, buttons)
        val carousel = ProductCarouselMapper(blocks)
        return PromoDetailsMapper(
            promo, promo, PrimaryMappers(buttons, DependencyMappers(icons, validity, LinkMapper())),
            DatedBranchMappers(tags, icons, buttons, validity), BranchMappers(buttons, tags, icons),
            DependencyMappers(DependencyMappers(icons, DateFormats.fullDateFormat(), blocks), carousel, app),
            DependencyMappers(buttons, icons, tags), carousel, promo, ConnectionItemMapper(buttons),
            EcomLoyaltyUnsubscribedMapper(tags, buttons), EcomLoyaltySubscribedMapper(app, tags, buttons), EcomLoyaltyMissionMapper(),
            QuestMapper(tags, buttons, app), QuestMissionMapper(app, buttons),
            AnniversaryPromoMapper(tags, buttons, carousel), AnniversaryMissionDetailsMapper(tags),
        )
    }

    @Test
    fun anOfferFromTheServerBecomesItsRows() {
        // The component is cast to MainComponentImpl to reach its loyalty and adult settings
        // providers.
        val graph = app.mainComponent.component() as MainComponentImpl
        // blockingFirst waits for the first details the use case emits for o1.
        val details = GetPromoDetailsUseCase(LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get()))
            .getPromoDetails("o1").blockingFirst()

        val model = mapper().mapPromo(details, false)

        val items = model.promoDetailsItems
        // An offer maps to exactly four rows, in this order: preview, header, tag, description.
        assertEquals(listOf(PromoDetailsPreviewUiModel::class, PromoDetailsHeaderUiModel::class, PromoDetailsTagUiModel::class, PromoDetailsDescriptionUiModel::class), items.map { it::class })
        assertEquals("Скидка 20% на кофе", (items[1] as PromoDetailsHeaderUiModel).header)
        assertEquals("Кофе", (items[2] as PromoDetailsTagUiModel).tag.text)
        assertEquals("Скидка действует до конца недели", (items[3] as PromoDetailsDescriptionUiModel).descriptionText.toString())
        // The model keeps the loyalty type and id of the details it came from.
        assertEquals(LoyaltyType.OFFERS to "o1", model.loyaltyType to model.id)
    }

    @Test
    fun aHybridOfferTakesPartOnlyWithAllItsChoices() {
        // Only the part's id and its chosen flag vary; every other field is the same for all
        // parts.
        fun part(id: String, chosen: Boolean) =
            HybridOfferPart(id, "Part $id", null, null, Icon("", 0, 0, false), null, null, chosen, true, null)
        // Every offer built here shares type, id, title and the two numeric fields 2 and 2; only
        // the parts differ.
        fun offer(vararg parts: HybridOfferPart) =
            HybridOfferDetails(LoyaltyType.HYBRID_OFFERS, "h1", "Choose two", 2, 2, false, null, null, true, parts.toList())
        val mapper = mapper()

        // One of three parts chosen: the checked flags follow the chosen ones, the second row is
        // the empty products carousel, only a is selected and the button is DISABLED.
        val one = mapper.mapPromo(offer(part("a", true), part("b", false), part("c", false)), false)
        val carousel = (one.promoDetailsItems[0] as HybridOfferDetailsUiModel).carouselUiModel
        assertEquals(listOf(true, false, false), carousel.hybridOfferPartUiModels.map { it.isChecked })
        assertEquals(EmptyProductsCarouselItem, one.promoDetailsItems[1])
        assertEquals(setOf("a") to CouponButtonState.DISABLED, one.selectedPartsIds to one.buttonState)
        // The button text is the resource string formatted with 1 and 2, for one part chosen.
        assertEquals(app.getString(ru.av.vkusomania.R.string.promo_details_hybrid_offer_button_text, 1, 2), one.button!!.text)

        // Two chosen parts: the button becomes DEFAULT, and all three parts are disabled, the
        // unchosen c included.
        val two = mapper.mapPromo(offer(part("a", true), part("b", true), part("c", false)), false)
        assertEquals(CouponButtonState.DEFAULT, two.buttonState)
        assertEquals(listOf(true, true, true), (two.promoDetailsItems[0] as HybridOfferDetailsUiModel).carouselUiModel.hybridOfferPartUiModels.map { it.isDisabled })
    }
}
