/*
 * A Parcelable fragment chain step that creates a DeliveryTypesMapFragment holding the map
 * arguments, and reports that fragment's class as its screen class.
 */
package delivery.navigation

import androidx.fragment.app.Fragment
import app.screen.args.DeliveryTypesMapScreenArguments
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.deliverytypes.screens.taltarix.view.DeliveryTypesMapFragment

@Parcelize
class DeliveryTypesMapScreen(
    val args: DeliveryTypesMapScreenArguments,
) : FragmentChainStep() {
    /**
     * Every call returns a fresh fragment with the screen's args put under this fixed key.
     */
    override fun getFragment(): Fragment = DeliveryTypesMapFragment().apply { putArgs("ru.av.feature.deliverytypes.map.screens.view.DELIVERY_TYPES_ARGUMENTS_KEY" to this@DeliveryTypesMapScreen.args) }
    override fun getScreenClass(): KClass<*> = DeliveryTypesMapFragment::class
}
