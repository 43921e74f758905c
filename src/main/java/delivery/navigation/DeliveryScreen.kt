/*
 * Describes one step of a fragment chain that builds a DeliveryFragment carrying the given
 * DeliveryScreenArguments, and reports DeliveryFragment as its screen class.
 */
package delivery.navigation

import androidx.fragment.app.Fragment
import app.screen.args.DeliveryScreenArguments
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.deliverytypes.screens.delivery.view.DeliveryFragment

@Parcelize
class DeliveryScreen (
    val arguments: DeliveryScreenArguments
) : FragmentChainStep() {
    /**
     * Each call creates a new fragment; the qualified this names the screen's arguments, not the
     * fragment's own.
     */
    override fun getFragment(): Fragment = DeliveryFragment().apply {
        putArgs(" ru.av.feature.deliverytypes.screens.delivery.view.KEY_ARGUMENTS" to this@DeliveryScreen.arguments)
    }

    override fun getScreenClass(): KClass<*> = DeliveryFragment::class
}
