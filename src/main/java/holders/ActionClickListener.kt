package holders

import android.view.View
import app.cards.action.FamilyEvents
import app.cards.action.InviteToFamily

/**
 * Shared by both family buttons. Events go to the holder's processor.
 */
class ActionClickListener(
    private val holder: FamilySettingsViewHolder,
    private val kind: Int
) : View.OnClickListener {
  // Kind 0 sends the family invitation, any other kind opens the family settings.
  override fun onClick(view: View) {
    when (kind) {
      0 -> holder.processor.handle(InviteToFamily.INSTANCE)
      else -> holder.processor.handle(FamilyEvents.OPEN_FAMILY_SETTINGS)
    }
  }
}
