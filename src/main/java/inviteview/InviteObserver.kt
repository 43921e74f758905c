/*
 * Observes the invite screen's data: one instance per stream, with kind choosing between a state
 * list and one-off effects.
 */
package inviteview

import android.widget.Toast
import androidx.lifecycle.Observer
import familyinvite.InvitationSent
import familyinvite.InviteState
import ru.av.feature.loyalty.screens.family.invite.view.InviteToFamilyFragment
import ru.av.vkusomania.R

/** Kind 0 shows the invite screen's state (the family's rows), any other kind its effects. */
internal class InviteObserver<T>(private val fragment: InviteToFamilyFragment, private val kind: Int) : Observer<T> {
    override fun onChanged(value: T) {
        when (kind) {
            // Kind 0 expects InviteState; any other type fails the cast.
            0 -> fragment.inviteAdapter.submitList((value as InviteState).items)
            else -> if (value is InvitationSent) {
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.invite_to_family_sent_text, value.phone), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
