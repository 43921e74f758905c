/*
 * Binds the receipt subscription row: a loading indicator, a switch whose state changes only
 * through its surrounding box, an alert text with an optional retry link, a confirmed email label
 * and an email input. User actions leave as events on the EventHandler: focus changes, the typed
 * address on the keyboard action, a toggle request with the inverted checked state, and a retry
 * request for the current email. The alert and the input are rebuilt from the item on every bind.
 */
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
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.res.loadDrawable
import app.settings6.ReceiptSubscriptionSettingItemUiModel
import app.settings6.SettingType
import app.settings7.EmailChangedEvent
import app.settings7.InputFocusChanged
import app.settings7.RetryConfirmationSendEvent
import app.settings7.SwitchSettingEvent
import textviews.setDrawables
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.databinding.ItemReceiptSubscriptionSettingBinding
import ru.av.vkusomania.R

class ReceiptSubscriptionSettingViewHolder(
    parent: ViewGroup,
    private val processor: EventHandler,
) : ActionViewHolder(R.layout.item_receipt_subscription_setting, parent, processor) {

    private val binding by ViewBindingProperty { holder: ReceiptSubscriptionSettingViewHolder ->
        ItemReceiptSubscriptionSettingBinding.bind(holder.itemView)
    }

    /** The address input took or lost the focus. */
    private val dateListener = View.OnFocusChangeListener { _, hasFocus -> processor.handle(InputFocusChanged(hasFocus)) }

    /** The keyboard's action on the address input sends the typed address. */
    private val editorListener: (Int) -> Boolean = {
        processor.handle(EmailChangedEvent(binding.emailEditInputView.getText()?.toString().orEmpty()))
        true
    }

    override fun bind(payloads: List<Any?>?, item: Any) {
        item as ReceiptSubscriptionSettingItemUiModel
        binding.progress.isVisible = item.isLoading
        binding.switchSubscription.run {
            text = item.title
            isEnabled = item.switchEnabled
            // The switch only displays isChecked. No listener is attached to it here; the box
            // below handles taps.
            isChecked = item.isChecked
        }
        binding.boxSubscription.run {
            isEnabled = item.switchEnabled
            setOnClickListener { onSubscriptionBoxClick(item) }
        }
        binding.textAlert.run {
            setDrawables(
                left = loadDrawable(R.drawable.ic_24_info, itemView.context)?.also {
                    it.tint(ContextCompat.getColor(itemView.context, R.color.grey_90))
                }
            )
        }
        binding.textEmail.run {
            // The address label shows only when the email is confirmed, and its text is null when
            // the model has no email.
            isVisible = item.emailConfirmed
            text = item.userEmail?.email
            setDrawables(
                right = loadDrawable(R.drawable.ic_16_checkmark, itemView.context)
            )
        }
        item.run {
            if (retryVisible) {
                val retryString =
                    binding.root.context.getString(R.string.item_receipt_subscription_alert_email_confirmation_sent_retry)
                // The link covers the retry text at the end. For example, message "Sent." and
                // retry "Resend" give "Sent. Resend", with the span from 6 to 12. indexOf finds
                // the first occurrence, so a message that already holds the retry text moves the
                // span start earlier.
                val text = "$emailStatusMessage $retryString"
                val spannable = SpannableString(text).apply {
                    setSpan(
                        RetrySpan(this@run),
                        text.indexOf(retryString),
                        text.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                }
                binding.textAlert.run {
                    setText(spannable)
                    // LinkMovementMethod makes the TextView pass taps to the ClickableSpan;
                    // without it the retry link would not react.
                    movementMethod = LinkMovementMethod.getInstance()
                }
            } else {
                binding.textAlert.text = emailStatusMessage
            }
        }
        binding.emailEditInputView.run {
            setOnFocusChangeListener(dateListener)
            editorActionListener = editorListener
            isVisible = item.emailEditIsVisible
            setText(item.userEmail?.email)
            // emailError is a string resource id, and when there is none, null goes to setError.
            setError(item.emailError?.let { context.getString(it) })
            editorActionListener = editorListener
        }
    }

    /** A tap on the switch's box asks to turn the receipts the other way (kind 17 of the merged orderhistory.adapter.ActionClickListener, moved here). */
    internal fun onSubscriptionBoxClick(item: ReceiptSubscriptionSettingItemUiModel) {
        actionProcessor.handle(
            SwitchSettingEvent(SettingType.RECEIPT_SUBSCRIPTION, !item.isChecked, item)
        )
    }

    /** The alert's retry link (type 1 of the merged app.ui.text.TextActionSpan, moved here). */
    internal inner class RetrySpan(private val handler: ReceiptSubscriptionSettingItemUiModel) : ClickableSpan() {
        // A retry is sent only when the model has an email.
        override fun onClick(widget: View) {
            handler.userEmail?.email?.let {
                processor.handle(RetryConfirmationSendEvent(it))
            }
        }

        /**
         * super is not called, so only the accent color is applied and the default ClickableSpan
         * underline and link color are not.
         */
        override fun updateDrawState(ds: TextPaint) {
            val context = binding.root.context
            ds.color = ContextCompat.getColor(context, R.color.accent_primary)
        }
    }
}
