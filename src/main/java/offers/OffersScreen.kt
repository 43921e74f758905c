/*
 * Describes the offers screen as a chain step that creates an OffersFragment carrying the given
 * arguments.
 */
package offers

import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import app.model2.OffersScreenArguments
import app.navigation2.FragmentChainStep
import ru.av.feature.offers.screens.offers.view.OffersFragment
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass

/**
 * Экран предложений.
 */
@Parcelize
class OffersScreen(
    private val offersScreenArguments: OffersScreenArguments
) : FragmentChainStep(0) {

    /**
     * Reports the fragment class without creating an instance.
     */
    override fun getScreenClass(): KClass<*> = OffersFragment::class

    override fun getFragment(): Fragment {
        val fragment = OffersFragment()
        // The reading side must look up this exact key string, or the arguments will not be found.
        FragmentArgsUtil.putArguments(
            fragment,
            "ru.av.feature.offers.screens.offers.view.OffersFragment.KEY_ARGUMENTS" to offersScreenArguments
        )
        return fragment
    }
}
