/*
 * A custom layout that shows an invitation: a message text view, positive and negative buttons and
 * an info icon. The views are inflated into this layout and looked up once when the view is
 * constructed. Each of the three clickable views gets its own InvitationClickListener. Assigning a
 * non-null uiModel rebuilds the message text. Assigning null keeps whatever text was shown before.
 */
package ru.av.widgets.invitation

import android.content.Context
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import app.events2.EventHandler
import app.invitation.InvitationClickListener
import app.invitation.InvitationViewUiModel
import ru.av.vkusomania.R
import surveybinding.SurveyBinding
import app.ui.text.StyledTextBuilder

class InvitationView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

	var actionProcessor: EventHandler? = null

	/**
	 * The backing field is stored before the message is rebuilt, so uiModel already returns the
	 * new value by then. The default null is written straight to the field, so the setter does not
	 * run during construction.
	 */
	var uiModel: InvitationViewUiModel? = null
		set(value) {
			field = value
			value?.let(::setupWithUiModel)
		}

	private val binding = bindViews()

	private fun bindViews(): SurveyBinding {
		// Passing this as the root attaches the inflated children directly to this
		// ConstraintLayout, so the lookups below search this view's own hierarchy.
		LayoutInflater.from(context).inflate(R.layout.view_invitation, this)

		// Every child view is required; the first missing one fails with its resource name
		fun missingView(id: Int) =
			NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

		val barrierBottom = ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierBottom) as Barrier?
			?: throw missingView(R.id.barrierBottom)
		val barrierTop = ViewBindings.findChildViewById<android.view.View>(this, R.id.barrierTop) as Barrier?
			?: throw missingView(R.id.barrierTop)
		val guideline = ViewBindings.findChildViewById<android.view.View>(this, R.id.guideline) as Guideline?
			?: throw missingView(R.id.guideline)
		val invitationButtonNegative = ViewBindings.findChildViewById<android.view.View>(this, R.id.invitationButtonNegative) as MaterialButton?
			?: throw missingView(R.id.invitationButtonNegative)
		val invitationButtonPositive = ViewBindings.findChildViewById<android.view.View>(this, R.id.invitationButtonPositive) as MaterialButton?
			?: throw missingView(R.id.invitationButtonPositive)
		val invitationImageViewInfo = ViewBindings.findChildViewById<android.view.View>(this, R.id.invitationImageViewInfo) as AppCompatImageView?
			?: throw missingView(R.id.invitationImageViewInfo)
		val invitationTextViewMessage = ViewBindings.findChildViewById<android.view.View>(this, R.id.invitationTextViewMessage) as AppCompatTextView?
			?: throw missingView(R.id.invitationTextViewMessage)

		val binding = SurveyBinding(
			this,
			barrierBottom,
			barrierTop,
			guideline,
			invitationButtonNegative,
			invitationButtonPositive,
			invitationImageViewInfo,
			invitationTextViewMessage
		)
		// Each listener receives this view and a fixed index: 0 for the positive button, 1 for the
		// negative button and 2 for the info icon. The index is the only thing that tells the
		// three listeners apart.
		invitationButtonPositive.setOnClickListener(InvitationClickListener(this, 0))
		invitationButtonNegative.setOnClickListener(InvitationClickListener(this, 1))
		invitationImageViewInfo.setOnClickListener(InvitationClickListener(this, 2))
		return binding
	}

	private fun setupWithUiModel(uiModel: InvitationViewUiModel) {
		// The result is a bold first name, one space, then the shared invitation string, with no
		// separator logic for an empty name. For a first name "Anna", the text reads "Anna " in
		// bold followed by the message resource in the default style.
		binding.message.text = StyledTextBuilder().apply {
			appendStyled(uiModel.firstName, TextAppearanceSpan(context, R.style.Text_Roboto_Bold_Body_S))
			append(" ")
			append(context.getString(R.string.invitation_message))
		}
	}
}
