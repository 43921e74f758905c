package coupondi

import android.content.Context
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.memory.ProductRepository
import app.screen.provider.ScreenProvider
import data.loyalty.LoyaltyRepository
import promo.SubscribeToPromoUseCase
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App

/**
 * The coupon details' dependencies from the app: its graph (as [appComponent]), the products, the loyalty
 * objects' details and the screen keys.
 */
class CouponComponent(private val app: App) : ComponentHolder {
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val appComponent: Any = AppComponent(app)

    fun context(): Context = app.applicationContext

    fun productRepository(): ProductRepository = graph.productRepositoryProvider.get()

    /** The loyalty objects' details (`v4/loyalty/feed/{id}`), which the coupon is read from. */
    fun loyaltyRepository(): LoyaltyRepository =
        LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())

    /** Taking part in a loyalty object (`loyalty/feed/subscribe`). */
    fun subscribeToPromoUseCase(): SubscribeToPromoUseCase = SubscribeToPromoUseCase(graph.loyaltyApiProvider.get())

    fun screenProvider(): ScreenProvider = RootDependenciesImpl.lazyScreenProvider { app }
}
