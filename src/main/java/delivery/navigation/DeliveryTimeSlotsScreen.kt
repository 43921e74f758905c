package delivery.navigation

import androidx.fragment.app.Fragment
import app.screen.args.DeliveryTimeSlotsScreenArguments
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.deliverytypes.screens.deliverytimeslot.view.DeliveryTimeSlotsFragment

/**
 * Parcelize requires the arguments to be parcelable as well.
 */
@Parcelize
class DeliveryTimeSlotsScreen(
    val arguments: DeliveryTimeSlotsScreenArguments,
) : FragmentChainStep() {

    override fun getScreenClass(): KClass<*> = DeliveryTimeSlotsFragment::class

    /**
     * A new fragment is built on every call, each holding the key's arguments (not the fragment's
     * own, which `arguments` names inside apply) under this fixed key.
     */
    override fun getFragment(): Fragment = DeliveryTimeSlotsFragment().apply {
        putArgs("ru.av.feature.deliverytypes.screens.deliverytimeslot.view.ARGUMENTS" to this@DeliveryTimeSlotsScreen.arguments)
    }
}
