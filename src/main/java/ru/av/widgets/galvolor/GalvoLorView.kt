/*
 * A card view for a member invitation: it inflates its layout, binds the child views and redraws
 * them each time a non-null uiModel is assigned. Taps on rows in the action list pass through
 * actionsAdapter to whichever actionProcessor is set when the tap happens, so it can be set before
 * or after the model. The main button's look and click listener depend on uiModel.isMember, and
 * the listener is rebuilt from the current model on every redraw.
 */
package ru.av.widgets.galvolor

import androidx.core.content.ContextCompat

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.events2.EventHandler
import kotlin.jvm.JvmOverloads
import member.invitation.InviteClickListener
import member.invitation.MemberInvitationUiModel
import ru.av.vkusomania.databinding.ViewMemberInvitationBinding as OfferCardBinding
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.dividerview.HorizontalDividerView
import ru.av.widgets.tag.TagView
import additionaloptions.MultiTypeAdapter

class GalvoLorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * A non-null value redraws the card at once, while null only clears the stored value and
     * leaves the last drawn views unchanged.
     */
    var uiModel: MemberInvitationUiModel? = null
        set(value) {
            field = value
            if (value != null) setupWithUiModel(value)
        }

    /**
     * This is read on every tap, so replacing or clearing it needs no rebinding, and a null value
     * drops the tap.
     */
    var actionProcessor: EventHandler? = null

    // Each action row hands its tap to the processor set at the time.
    private val actionsAdapter = MultiTypeAdapter(app.events2.EventHandler { action -> actionProcessor?.handle(action) }, 27)

    /**
     * This is assigned in init only after every required child has been found.
     */
    private val binding: OfferCardBinding

    init {
        // Inflating with attachToRoot false and then calling addView makes the inflated root the
        // only child this layout adds.
        val root = LayoutInflater.from(context)
                .inflate(R.layout.view_member_invitation, this, false)
        addView(root)

        // Looks up a required child view, failing with its resource name when it is missing
        fun requireChild(id: Int): View {
            val child: View? = ViewBindings.findChildViewById<android.view.View>(root, id)
            return child ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(id)
            )
        }

        // Each lookup throws, naming the missing resource, before the binding is created.
        val button = requireChild(R.id.buttonGalvoLorAction) as MaterialButton
        val divider = requireChild(R.id.divider) as HorizontalDividerView
        val recycler = requireChild(R.id.recyclerGalvoLorActions) as AvRecyclerView
        val tagView = requireChild(R.id.tagViewMemberPhoneNumber) as TagView
        val textViewInfo = requireChild(R.id.textViewInfo) as MaterialTextView
        val textViewName = requireChild(R.id.textViewMemberName) as AppCompatTextView
        binding = OfferCardBinding.bind(root)

        // The waiting text is set once here, and setupWithUiModel only changes whether it is
        // shown.
        textViewInfo.setText(R.string.member_invitation_waiting_info)
        recycler.adapter = actionsAdapter
    }

    /**
     * This fills in the phone tag and the name and replaces the action list. Exactly one of the
     * action list and the waiting info is visible: with isWaitingAnswer true the recycler is
     * hidden and textViewInfo is shown.
     */
    private fun setupWithUiModel(uiModel: MemberInvitationUiModel) {
        binding.run {
            (tagViewMemberPhoneNumber as TagView).setText(uiModel.phoneNumber)
            (textViewMemberName as AppCompatTextView).text = uiModel.name
            actionsAdapter.submitList(uiModel.actions)
            val recycler = recyclerGalvoLorActions as AvRecyclerView
            recycler.isVisible = !uiModel.isWaitingAnswer
            (textViewInfo as MaterialTextView).isVisible = uiModel.isWaitingAnswer

            with(buttonGalvoLorAction as MaterialButton) {
                // The two branches differ in tint, text colour, label and the last argument given
                // to InviteClickListener. Both branches pass this view and the same model.
                if (uiModel.isMember) {
                    context.let {
                        backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(it, R.color.sakura))
                        setTextColor(ContextCompat.getColor(it, R.color.alert_error))
                    }
                    setText(R.string.member_invitation_remove)
                    setOnClickListener(InviteClickListener(this@GalvoLorView, uiModel, 0))
                } else {
                    context.let {
                        backgroundTintList =
                                ColorStateList.valueOf(ContextCompat.getColor(it, R.color.accent_primary))
                        setTextColor(ContextCompat.getColor(it, R.color.white_100))
                    }
                    setText(R.string.member_invitation_invite)
                    setOnClickListener(InviteClickListener(this@GalvoLorView, uiModel, 1))
                }
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
