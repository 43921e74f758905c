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
import javax.inject.Provider as Provider2

/**
 * ScreenDependenciesProvider's screen-provider branch (a variant above 2) on its own: the app's
 * ScreenProviderImpl from the fifteen per-area providers, in the slots that branch reads them from.
 */
class ScreenProviderFactory(
    val firstProvider: Provider2<*>,
    val secondProvider: Provider2<*>,
    val thirdProvider: Provider2<*>,
    val fourthProvider: Provider2<*>,
    val fifthProvider: Provider2<*>,
    val sixthProvider: Provider2<*>,
    val seventhProvider: Provider2<*>,
    val eighthProvider: Provider2<*>,
    val ninthProvider: Provider2<*>,
    val tenthProvider: Provider2<*>,
    val eleventhProvider: Provider2<*>,
    val twelfthProvider: Provider2<*>,
    val thirteenthProvider: Provider2<*>,
    val fourteenthProvider: Provider2<*>,
    val fifteenthProvider: Provider2<*>,
) : Provider2<ScreenProvider> {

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
