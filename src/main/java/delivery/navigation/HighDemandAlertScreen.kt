package delivery.navigation

import androidx.fragment.app.Fragment
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import ru.av.feature.deliverytypes.delegate.ui.HighDemandAlertFragment

/** The high demand alert: the time slots screen opens it from its high demand text, on a sheet. */
@Parcelize
class HighDemandAlertScreen : FragmentChainStep() {

    override fun getScreenClass(): KClass<*> = HighDemandAlertFragment::class

    override fun getFragment(): Fragment = HighDemandAlertFragment()
}
