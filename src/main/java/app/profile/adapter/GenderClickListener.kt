/*
 * Turns a tap on one of the gender buttons into GenderChanged with a copy of the bound row: kind 0
 * sets MALE and any other kind sets FEMALE. GenderViewHolder passes 0 for the first button and 1
 * for the second.
 */
package app.profile.adapter

import android.view.View
import app.profile.model.ItemState
import app.profile.model.ProfileGenderUiModel
import app.ui.events.GenderChanged

class GenderClickListener(
    private val viewHolder: GenderViewHolder,
    private val item: ProfileGenderUiModel,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> viewHolder.actionProcessor.handle(
                GenderChanged(
                    item.copy(
                        gender = ItemState.MALE
                    )
                )
            )
            else -> viewHolder.actionProcessor.handle(
                GenderChanged(
                    item.copy(
                        gender = ItemState.FEMALE
                    )
                )
            )
        }
    }
}
