/*
 * Builds a DeliveryTypesHostFragment for a fragment chain step and hands it the host arguments
 * under a fixed key; Parcelize makes the step Parcelable together with those arguments.
 */
package delivery.navigation

import androidx.fragment.app.Fragment
import app.screen.args.DeliveryTypesHostScreenArguments
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.deliverytypes.screens.deliverytypeshost.view.DeliveryTypesHostFragment
import ru.av.feature.deliverytypes.screens.deliverytypestabs.view.DeliveryTypesTabsFragment

@Parcelize
class DeliveryTypesHostScreen(
    val args: DeliveryTypesHostScreenArguments
) : FragmentChainStep() {
    override fun getScreenClass(): KClass<*> = DeliveryTypesTabsFragment::class

    override fun getFragment(): Fragment =
        DeliveryTypesHostFragment().apply {
            putArgs("ru.av.feature.deliverytypes.screens.deliverytypeshost.view.ARGUMENTS" to this@DeliveryTypesHostScreen.args)
        }
}
