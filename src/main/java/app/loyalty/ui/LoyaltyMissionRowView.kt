/*
 * Inflates a mission row layout into itself and fills its two mission views from one ActionExtra.
 * The primary view always shows the model itself, and the secondary view shows model.secondary or
 * is hidden when that is null. Both views get the same event handler, which may be null. All of
 * this runs once in init, and nothing rebinds the views later.
 */
package app.loyalty.ui

import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.events2.EventHandler
import loyalty.ActionExtra
import ru.av.vkusomania.R
import ru.av.widgets.loyalty.views.LoyaltyMissionView

class LoyaltyMissionRowView(
    context: Context,
    val model: ActionExtra,
    val actionProcessor: EventHandler?
) : LinearLayout(context, null, 0, 0) {
    init {
        // The layout is inflated without being attached, then added explicitly, so its root
        // becomes a child of this row.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.view_mission_row, this, false)
        addView(view)

        // Both mission views are required children of the inflated row
        val primaryMission = ViewBindings.findChildViewById<android.view.View>(view, R.id.loyaltyMissionPrimary) as LoyaltyMissionView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loyaltyMissionPrimary)
            )
        // As with the primary view, a missing secondary view throws NullPointerException with the
        // resource name.
        val secondaryMission = ViewBindings.findChildViewById<android.view.View>(view, R.id.loyaltyMissionSecondary) as LoyaltyMissionView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.loyaltyMissionSecondary)
            )

        primaryMission.uiModel = model
        primaryMission.actionProcessor = actionProcessor

        // The secondary value is read once into a local, so both null checks below see the same
        // value.
        val secondary = model.secondary
        if (secondary != null) {
            secondaryMission.uiModel = secondary
            secondaryMission.actionProcessor = actionProcessor

            secondaryMission.visibility = VISIBLE
        }

        // This complements the branch above, so the secondary view's visibility is set explicitly
        // for every value of secondary.
        if (secondary == null) {
            secondaryMission.visibility = GONE
        }
    }
}
