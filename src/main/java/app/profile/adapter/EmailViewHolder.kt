package app.profile.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.events2.EventHandler
import app.presentation.viewbinding.ViewBindingFactory
import app.profile.model.ItemType
import app.profile.model.ProfileEmailUiModel
import app.ui.events.LambdaDispatcher
import app.util4.toSpannedText
import orderhistory.adapter.ActionClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemProfileEmailBinding
import ru.av.vkusomania.R

class EmailViewHolder(parent: ViewGroup, actionProcessor: EventHandler) :
    BaseProfileViewHolder(R.layout.item_profile_email, parent, actionProcessor) {

    private val binding: ItemProfileEmailBinding by ViewBindingProperty(ViewBindingFactory(6))

    override fun bind(items: List<*>, item: Any) {
        item as ProfileEmailUiModel
        bindClick(item)
        binding.inputViewEmail.apply {
            // Text and error come from the model on every bind, replacing what a reused holder
            // showed.
            setText(item.email)
            setError(item.error)
            setEditorActionListener(LambdaDispatcher(this@EmailViewHolder, 2))
            // A new listener each bind captures this item, so focus loss reports against the
            // current model.
            onFocusChangeListener = EmailFocusChangeListener(this@EmailViewHolder, item, this)
        }
        binding.textViewEmailSent.apply {
            setText(
                context.getString(R.string.profile_data_email_sent_input_description)
                    .toSpannedText()
            )
            // The sent notice shows only while the status is CONFIRMATION_SENT.
            isVisible = item.status == ItemType.CONFIRMATION_SENT
            setOnClickListener(ActionClickListener(7, this@EmailViewHolder, item))
        }
    }
}
