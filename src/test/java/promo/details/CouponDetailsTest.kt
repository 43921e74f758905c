package promo.details

import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.coupon.model.CouponButtonState
import app.coupon.model.CouponHeaderDetails
import app.coupon.model.CouponTagDetails
import app.coupon.model.CouponToggleDetails
import app.deeplink.ModelMappers
import app.di.MainComponentImpl
import app.effects2.ErrorHandler
import app.model2.CouponDetailsScreenArguments
import app.navigation2.AppRouter
import app.productcard2.ImageMapper
import app.productcard2.ProductCardUiModelFactory
import app.productcard2.ProductCounterLimitMapper
import app.productcard2.ProductPriceMapper
import app.productcard2.ProductToCounterUiModelMapper
import app.productcard2.ProductUiFactory
import app.productcard2.QuantityUnitFactory
import app.promo.usecase.GetObroRixUseCase
import auth2.SessionProvider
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
import product.block.mapping.LinkProductMappers
import product.block.mapping.ProductMappers
import product.validity.ProductValidityMapper
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App
import ru.av.vkusomania.AppReset
import ru.av.vkusomania.StandInServer
import ru.av.vkusomania.idleMain

/** A coupon's details from the stand-in server become the screen's rows; its button waits for the conditions' switch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class CouponDetailsTest {
    companion object {
        @JvmField
        @ClassRule
        val standIn = StandInServer()
    }

    @get:Rule
    val appReset = AppReset()

    @Test
    fun theCouponFillsTheScreensRows() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val graph = app.mainComponent.component() as MainComponentImpl
        val quantities = QuantityUnitFactory(app)
        val products = ProductUiFactory(quantities, ImageMapper(), ProductCardUiModelFactory(ProductToCounterUiModelMapper(app, ProductCounterLimitMapper(), quantities), quantities, ProductPriceMapper()), ProductPriceMapper())
        val validity = ProductValidityMapper(app, DateFormats.stringMonthFormat())
        val viewModel = ObroRixViewModel(
            SavedStateHandle(),
            CouponDetailsScreenArguments("c1"),
            SessionProvider(graph.authRepositoryProvider.get()),
            GetObroRixUseCase(LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())),
            promo.SubscribeToPromoUseCase(graph.loyaltyApiProvider.get()),
            ErrorHandler(),
            ProductMappers(StyledTextMapper(), ButtonMapper(), ModelMappers(), validity, products),
            LinkProductMappers(StyledTextMapper(), ButtonMapper(), ModelMappers(), validity, products, LinkMapper()),
            app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager,
            AppRouter(),
            RootDependenciesImpl.lazyScreenProvider { app },
        )
        var state: FlowRetry? = null
        viewModel.getLifecycle().observeForever { state = it }
        repeat(50) { if (state?.couponDetails == null) idleMain(5) }

        val data = (state!!.promoState as PromoData).data
        assertEquals("Купон на вино", data.couponItemDetails.filterIsInstance<CouponHeaderDetails>().single().header)
        assertEquals("Новинка", data.couponItemDetails.filterIsInstance<CouponTagDetails>().single().tag.text)
        assertEquals(false, data.couponItemDetails.filterIsInstance<CouponToggleDetails>().single().isChecked)
        assertEquals("Участвовать", data.button!!.text)
        assertEquals(CouponButtonState.DISABLED, data.buttonState)
    }
}
