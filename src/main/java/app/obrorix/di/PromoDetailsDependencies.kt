package app.obrorix.di

import android.content.Context
import app.contract.AppComponent
import app.di.MainComponentImpl
import app.screen.provider.ScreenProvider
import data.loyalty.LoyaltyRepository
import promo.SubscribeToPromoUseCase
import rootdeps.RootDependenciesImpl
import ru.av.vkusomania.App

/** What the promo details' graph (`obrorix.PromoDetailsComponent`) reads from the app. */
interface PromoDetailsDependencies

/**
 * The promo details' dependencies from the app: its graph (as [coreDependencies]), the loyalty objects'
 * details and the screen keys.
 */
class PromoDetailsDependenciesImpl(private val app: App) : PromoDetailsDependencies {
    private val graph get() = app.mainComponent.component() as MainComponentImpl

    val coreDependencies: Any = AppComponent(app)

    fun context(): Context = app.applicationContext

    /** Taking part in a loyalty object (`loyalty/feed/subscribe`). */
    fun subscribeToPromoUseCase(): SubscribeToPromoUseCase = SubscribeToPromoUseCase(graph.loyaltyApiProvider.get())

    fun screenProvider(): ScreenProvider = RootDependenciesImpl.lazyScreenProvider { app }

    /** The levels' privileges, whose details a privilege's promo is read from. */
    fun privilegeRepository(): app.privilege.PrivilegeRepository = graph.privilegeRepositoryProvider.get()

    /** The loyalty objects' details (`v4/loyalty/feed/{id}`), which a promo is read from. */
    fun promoRepository(): LoyaltyRepository =
        LoyaltyRepository(graph.loyaltyApiProvider.get(), graph.adultSettingsRepositoryProvider.get())
}
