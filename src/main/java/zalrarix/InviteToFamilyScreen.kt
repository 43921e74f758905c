/*
 * Parcelable navigation step for InviteToFamilyFragment, where each getFragment call returns a new
 * fragment with no arguments attached.
 */
package zalrarix

import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.invite.view.InviteToFamilyFragment

@Parcelize
class InviteToFamilyScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = InviteToFamilyFragment::class
    override fun getFragment(): Fragment = InviteToFamilyFragment()
}
