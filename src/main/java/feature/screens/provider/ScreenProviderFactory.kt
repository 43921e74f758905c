/*
 * Assembles a ScreenProviderImpl from fifteen untyped providers, casting what each returns to the
 * screen provider of its area. The constructor only stores the providers and calls none of them,
 * so nothing is built until get(). Each get() calls all fifteen providers and builds a new
 * ScreenProviderImpl. The slot order is the contract, from auth in the first slot to roulette in
 * the fifteenth. A provider in the wrong slot therefore fails with a ClassCastException at get(),
 * not when the factory is created.
 */
package feature.screens.provider

import app.screen.provider.AuthScreenProvider
import app.screen.provider.AvAnniversaryScreenProvider
import app.screen.provider.CartScreenProvider
import app.screen.provider.CatalogScreenProvider
import app.screen.provider.CheckoutScreenProvider
import app.screen.provider.DeliveryTypeScreenProvider
import app.screen.provider.FamilySettingsScreenProvider
import app.screen.provider.FeedScreenProvider
import app.screen.provider.LoyaltyScreenProvider
import app.screen.provider.MainScreenProvider
import app.screen.provider.MoreScreenProvider
import app.screen.provider.OrderHistoryScreenProvider
import app.screen.provider.RootScreenProvider
import app.screen.provider.RouletteScreenProvider
import app.screen.provider.ScreenProvider
import app.screen.provider.ScreenProviderImpl
import app.screen.provider.PunchCardsScreenProvider
import javax.inject.Provider

/**
 * ScreenDependenciesProvider's screen-provider branch (a variant above 2) on its own: the app's
 * ScreenProviderImpl from the fifteen per-area providers, in the slots that branch reads them from.
 */
class ScreenProviderFactory(
    val firstProvider: Provider<*>,
    val secondProvider: Provider<*>,
    val thirdProvider: Provider<*>,
    val fourthProvider: Provider<*>,
    val fifthProvider: Provider<*>,
    val sixthProvider: Provider<*>,
    val seventhProvider: Provider<*>,
    val eighthProvider: Provider<*>,
    val ninthProvider: Provider<*>,
    val tenthProvider: Provider<*>,
    val eleventhProvider: Provider<*>,
    val twelfthProvider: Provider<*>,
    val thirteenthProvider: Provider<*>,
    val fourteenthProvider: Provider<*>,
    val fifteenthProvider: Provider<*>,
) : Provider<ScreenProvider> {

    /**
     * Kotlin evaluates named arguments in the order they are written, so the providers are called
     * from first to fifteenth. A failing cast or a throwing provider stops the providers after it
     * from being called. Whether each delegate is shared or built fresh depends only on its own
     * provider, because this method caches nothing between calls.
     */
    override fun get(): ScreenProvider = ScreenProviderImpl(
                authScreenProviderDelegate = firstProvider.get() as AuthScreenProvider,
                checkoutScreenProviderDelegate = secondProvider.get() as CheckoutScreenProvider,
                catalogScreenProviderDelegate = thirdProvider.get() as CatalogScreenProvider,
                moreScreenProviderDelegate = fourthProvider.get() as MoreScreenProvider,
                feedScreenProviderDelegate = fifthProvider.get() as FeedScreenProvider,
                mainScreenProviderDelegate = sixthProvider.get() as MainScreenProvider,
                deliveryTypeScreenProviderDelegate = seventhProvider.get() as DeliveryTypeScreenProvider,
                cartScreenProviderDelegate = eighthProvider.get() as CartScreenProvider,
                loyaltyScreenProviderDelegate = ninthProvider.get() as LoyaltyScreenProvider,
                rootScreenProviderDelegate = tenthProvider.get() as RootScreenProvider,
                familySettingsScreenProviderDelegate = eleventhProvider.get() as FamilySettingsScreenProvider,
                punchCardsScreenProviderDelegate = twelfthProvider.get() as PunchCardsScreenProvider,
                orderHistoryScreenProviderDelegate = thirteenthProvider.get() as OrderHistoryScreenProvider,
                avAnniversaryScreenProviderDelegate = fourteenthProvider.get() as AvAnniversaryScreenProvider,
                rouletteScreenProviderDelegate = fifteenthProvider.get() as RouletteScreenProvider
            )
}
