/*
 * Parcelable navigation step for InvitationFragment, where each getFragment call returns a new
 * fragment with no arguments attached.
 */
package zalrarix

import androidx.fragment.app.Fragment
import kotlinx.parcelize.Parcelize
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.loyalty.screens.family.invitations.view.InvitationFragment

@Parcelize
class InvitationScreen : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = InvitationFragment::class
    override fun getFragment(): Fragment = InvitationFragment()
}
