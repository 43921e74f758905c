package app.di.factories

import android.app.Service
import app.di.MainComponentImpl
import main.handler.OrderDetailsFeatureImpl
import notifications.PushServiceComponent
import ru.av.feature.orderhistory.screens.details.view.OrderDetailsFragment
import ru.av.vkusomania.App
import app.navigation2.requireNavigationControllerAny

/**
 * Makes the DI component of the screen or service [owner], [kind] telling which (the lazy initialiser
 * they hold their component by). Kind 3: the More tab's; kind 4: the address book's; kind 5: the push service's; kind 10: the order details';
 * kind 18: the stamp product details'; kind 19: the profile questionnaire's. The other
 * kinds' components are not in the build yet.
 */
class FeatureFactory(private val owner: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        3 -> th0.MoreComponentImpl(owner as ru.av.feature.more.screens.more.view.MoreFragment)
        4 -> app.myaddresses.di.MyAddressesComponentImpl(owner as ru.av.feature.myaddresses.screens.addresses.view.MyAddressesFragment)
        5 -> PushServiceComponent(((owner as Service).application as App).mainComponent.component() as MainComponentImpl)
        10 -> OrderDetailsFeatureImpl(owner as OrderDetailsFragment)
        18 -> app.norsanix.StampProductDetailsProvider(owner as ru.av.feature.productdetails.screens.stampproductdetails.view.StampProductDetailsFragment)
        19 -> (owner as ru.av.feature.solmetec.screens.solmetec.view.ProfileQuestionnaireFragment).let { fragment ->
            solmetec.ProfileQuestionnaireViewModelProvider(
                (fragment.requireActivity().application as App).mainComponent.component() as MainComponentImpl,
                fragment,
                fragment.requireNavigationControllerAny(),
            )
        }
        else -> throw IllegalArgumentException("no component of kind $kind in the build")
    }
}
