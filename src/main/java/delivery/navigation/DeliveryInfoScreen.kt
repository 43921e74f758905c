package delivery.navigation

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import ru.av.feature.deliverytypes.delegate.ui.DeliveryInfoFragment
import ru.av.feature.deliverytypes.delegate.ui.DeliveryItem

/** The delivery info page with one item per delivery type on offer: the time slots screen opens it from the type's card. */
@Parcelize
class DeliveryInfoScreen(val items: List<DeliveryItem>) : FragmentChainStep() {

    override fun getScreenClass(): KClass<*> = DeliveryInfoFragment::class

    override fun getFragment(): Fragment = DeliveryInfoFragment().apply {
        putArgs(DeliveryInfoFragment.KEY_DELIVERY_ITEMS to ArrayList(this@DeliveryInfoScreen.items))
    }
}
