package app.settings6.viewholder

import adapter.ActionViewHolder
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.colors.tint
import app.events2.EventHandler
import app.forms.InputActionHandler
import app.input.EditorActionHandler
import app.res.loadDrawable
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.text.setDrawables
import app.ui.text.TextActionSpan
import orderhistory.adapter.ActionClickListener
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemReceiptSubscriptionSettingBinding
import ru.av.vkusomania.R

class ReceiptSubscriptionSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder<ReceiptSubscriptionSettingItemUiModel>(R.layout.item_receipt_subscription_setting, parent, processor) {

    private val binding by ViewBindingProperty { ItemReceiptSubscriptionSettingBinding.bind(it.itemView) }

    private val dateListener = com.google.android.material.datepicker.e_2(this, 7)

    private val editorListener = EditorActionHandler(this, 7)

    override fun bind(payloads: List<Any>, item: ReceiptSubscriptionSettingItemUiModel) {
        // Loading state only toggles the progress view; the switch stays governed by
        // switchEnabled.
        binding.progress.isVisible = item.isLoading
        binding.switchSubscription.run {
            text = item.title
            isEnabled = item.switchEnabled
            isChecked = item.isChecked
        }
        binding.boxSubscription.run {
            isEnabled = item.switchEnabled
            setOnClickListener(ActionClickListener(17, this@ReceiptSubscriptionSettingViewHolder, item))
        }
        binding.textAlert.run {
            setDrawables(
                left = loadDrawable(R.drawable.ic_24_info, itemView.context)?.also {
                    it.tint(ContextCompat.getColor(itemView.context, R.color.grey_90))
                }
            )
        }
        binding.textEmail.run {
            // The email row is shown only when the address is confirmed; a null email sets empty
            // text.
            isVisible = item.emailConfirmed
            text = item.userEmail?.email
            setDrawables(
                right = loadDrawable(R.drawable.ic_16_checkmark, itemView.context)
            )
        }
        item.run {
            // With retry visible, the retry text is appended after the status message and made
            // tappable.
            if (retryVisible) {
                val retryString =
                    binding.root.context.getString(R.string.item_receipt_subscription_alert_email_confirmation_sent_retry)
                val text = "$emailStatusMessage $retryString"
                val spannable = SpannableString(text).apply {
                    setSpan(
                        TextActionSpan(
                            this@run,
                            this@ReceiptSubscriptionSettingViewHolder,
                            binding,
                            1,
                        ),
                        text.indexOf(retryString),
                        text.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                binding.textAlert.run {
                    setText(spannable)
                    // LinkMovementMethod is required for the span to receive taps.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                binding.textAlert.text = emailStatusMessage
            }
        }
        binding.emailEditInputView.run {
            setOnFocusChangeListener(dateListener)
            setEditorActionListener(editorListener)
            isVisible = item.emailEditIsVisible
            setText(item.userEmail?.email)
            // A null emailError passes null, clearing any previous error.
            setError(item.emailError?.let { context.getString(it) })
            setEditorActionListener(InputActionHandler(10, this, this@ReceiptSubscriptionSettingViewHolder))
        }
    }
}
