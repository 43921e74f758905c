/*
 * Parcelable navigation step for FamilyFragment, where each getFragment call creates a new
 * fragment without arguments.
 */
package zalrarix

import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.main.view.FamilyFragment

@Parcelize
class FamilyScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = FamilyFragment::class
    override fun getFragment(): Fragment = FamilyFragment()
}
