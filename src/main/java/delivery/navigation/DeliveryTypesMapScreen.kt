package delivery.navigation

import androidx.fragment.app.Fragment
import app.screen.args.TaltaRixScreenArguments
import fragmentargs.putArgs
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import ru.av.feature.deliverytypes.screens.taltarix.view.TaltaRixFragment

@Parcelize
class TaltaRixScreen(
    val args: TaltaRixScreenArguments,
) : FragmentChainStep() {
    /**
     * A fresh map fragment is built per call, with args stored under this fixed key string.
     */
    override fun getFragment(): Fragment = TaltaRixFragment().apply { putArgs("ru.av.feature.deliverytypes.map.screens.view.DELIVERY_TYPES_ARGUMENTS_KEY" to this@TaltaRixScreen.args) }
    override fun getScreenClass(): KClass<*> = TaltaRixFragment::class
}
