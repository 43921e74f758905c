/*
 * Parcelable navigation step for BenefitsMainFragment, where each getFragment call returns a new
 * fragment with no arguments attached.
 */
package zalrarix

import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.benefits.main.view.BenefitsMainFragment

@Parcelize
class BenefitsMainScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = BenefitsMainFragment::class
    override fun getFragment(): Fragment = BenefitsMainFragment()
}
