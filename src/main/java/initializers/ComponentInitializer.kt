package initializers

import bonusofferdi.BonusOfferComponentImpl
import checkoutdi.CheckoutComponentImpl
import hostcomponent.BonusStatisticsHostComponentImpl
import hostcomponent.DeliveryTypesHostComponent
import hostcomponent.DiComponent
import offersdi.OffersComponentImpl
import productcollectiondi.ProductCollectionComponentImpl
import ru.av.feature.catalog.screens.productcollection.view.ProductCollectionFragment
import ru.av.feature.checkout.screens.checkout.view.CheckoutFragment
import ru.av.feature.checkout.screens.valvato.view.BonusOfferFragment
import ru.av.feature.offers.screens.offers.view.OffersFragment
import ru.av.feature.telretec.screens.host.view.BonusStatisticsHostFragment
import ru.av.feature.telretec.screens.stamp.StampStatisticsFragment
import stampcomponent.StampStatisticsComponentImpl
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment

/**
 * Makes the graph of the screen [owner] (the lazy initialiser its fragment holds the graph by), [kind]
 * telling which. Kind 1: the delivery types host's; kind 7: the offers screen's; kind 8: the bonus statistics
 * host's; kind 9: its stamp page's; kind 17: the product collection's; kind 21: the checkout's bonus offer's; kind 22:
 * the checkout's.
 */
class ComponentInitializer(private val owner: Any, private val kind: Int) : () -> DiComponent {

    override fun invoke(): DiComponent = when (kind) {
        1 -> DeliveryTypesHostComponent(owner as DeliveryTypesHostFragment)
        7 -> OffersComponentImpl(owner as OffersFragment)
        8 -> BonusStatisticsHostComponentImpl(owner as BonusStatisticsHostFragment)
        9 -> StampStatisticsComponentImpl(owner as StampStatisticsFragment)
        17 -> ProductCollectionComponentImpl(owner as ProductCollectionFragment)
        21 -> BonusOfferComponentImpl(owner as BonusOfferFragment)
        22 -> CheckoutComponentImpl(owner as CheckoutFragment)
        else -> throw IllegalArgumentException("no component of kind $kind in the build")
    }
}
