/*
 * Binds the profile email row. It shows the stored email and error, reports the typed address
 * through EmailFocusChangeListener when the field loses focus, and ends editing on the done key. A
 * tappable notice is shown only when a confirmation letter was already sent, and tapping it asks
 * for the letter again.
 */
package app.profile.adapter

import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.profile.model.ItemType
import app.profile.model.ProfileEmailUiModel
import app.ui.events.LoadingFlagChanged
import app.ui.events.SendVerificationEmailAgain
import helpers.NavigationHelper
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileEmailBinding
import ru.av.vkusomania.R

class EmailViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    BaseProfileViewHolder(R.layout.item_profile_email, parent, actionProcessor) {

    private val binding: ItemProfileEmailBinding by viewBinding(ItemProfileEmailBinding::bind)

    override fun bind(items: List<Any?>?, item: Any) {
        item as ProfileEmailUiModel
        // Row taps go through the base class, which requests and then clears focus on the row
        // view.
        bindClick(item)
        binding.inputViewEmail.apply {
            setText(item.email)
            setError(item.error)
            editorActionListener = { actionId -> onEditorAction(actionId) }
            // Replaced on each bind so the listener copies the item this holder now shows, not one
            // from an earlier position.
            onFocusChangeListener = EmailFocusChangeListener(this@EmailViewHolder, item, this)
        }
        binding.textViewEmailSent.apply {
            setText(
                NavigationHelper.toSpanned(context.getString(R.string.profile_data_email_sent_input_description))
            )
            // For any other status the notice is hidden, though its click listener is still set.
            isVisible = item.status == ItemType.CONFIRMATION_SENT
            setOnClickListener { onEmailSentClick(item) }
        }
    }

    /** LambdaDispatcher's case 2, moved here: the done key ends the editing. */
    fun onEditorAction(actionId: Int): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                actionProcessor.handle(LoadingFlagChanged(false))
            }
        }
        return false
    }

    /** ActionClickListener's case 7, moved here: a tap on the sent notice sends the letter again. */
    fun onEmailSentClick(item: ProfileEmailUiModel) {
        actionProcessor.handle(SendVerificationEmailAgain(item))
    }
}
