/*
 * A Parcelable fragment chain step that creates a DeliveryTypesTabsFragment with the tabs
 * arguments and reports that fragment's class as its screen class.
 */
package delivery.navigation

import androidx.fragment.app.Fragment
import app.screen.args.DeliveryTypesTabsScreenArguments
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment

@Parcelize
class DeliveryTypesTabsScreen(
    val args: DeliveryTypesTabsScreenArguments
) : FragmentChainStep() {
    override fun getFragment(): Fragment = DeliveryTypesTabsFragment().apply {
        // The screen's args are put under this fixed key on each newly created fragment.
        putArgs("ru.av.feature.deliverytypes.screens.deliverytypestabs.view.ARGUMENTS" to args)
    }

    override fun getScreenClass(): KClass<*> = DeliveryTypesTabsFragment::class
}
