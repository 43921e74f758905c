/*
 * Shows a message screen whose icon, title, description, positive button and background all come
 * from a MessageScreenArgumentsV2 read from the fragment arguments. onViewCreated reads the
 * arguments once and then fills each view in turn. Views with no matching argument are hidden or
 * left empty. The host supplies `listener` through setDismissListener and may set `factory`;
 * clicks send events to `factory` and close through `listener`, and either step is skipped while
 * its field is null.
 */
package ru.av.widgets.alert

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import bottomsheet.DismissHandler
import bottomsheet.MessageListenerHost
import androidx.core.content.ContextCompat
import app.events2.EventHandler
import formatting.formatText
import images.setTintColor
import textview.setOnLinkClickListener
import app.screen.MessageStyle
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentMessageV2Binding
import app.screen.MessageScreenArgumentsV2

class MessageFragmentV2 : BaseFragment(R.layout.fragment_message_v2), MessageListenerHost {

    companion object

    private val binding by viewBinding(FragmentMessageV2Binding::bind)
    var listener: DismissHandler? = null
    var factory: EventHandler? = null

    override fun setDismissListener(handler: DismissHandler) {
        listener = handler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lazy value is read straight away, so this is a plain read. requireArguments throws
        // if the fragment has no arguments bundle, and the cast throws if the entry is absent.
        val arguments = lazy(LazyThreadSafetyMode.NONE) {
            requireArguments().getParcelable<MessageScreenArgumentsV2>("ru.av.widgets.alert.MessageFragmentV2.ARGUMENTS") as MessageScreenArgumentsV2
        }.value

        // With no icon resource the image is set to null and cleared. A tint is applied only when
        // both an icon and a tint color exist and the fragment still has a context.
        binding.imageView.setImageDrawable(
            arguments.iconResId?.let { ContextCompat.getDrawable(requireContext(), it) }
                ?.also { argDrawable ->
                    arguments.iconTintColorResId?.let { colorResId ->
                        context?.let { ContextCompat.getColor(it, colorResId) }
                    }?.let(argDrawable::setTintColor)
                }
        )
        binding.textViewTitle.apply {
            val textResId = arguments.titleResId
            val text = arguments.titleText
            // The string resource wins over the literal title. The title shows when either one is
            // set.
            textResId?.let(::setText) ?: run { text?.let(::setText) }
            visibility = if (null != textResId || null != text) View.VISIBLE else View.GONE
        }
        binding.progressButtonPositive.apply {
            val text: CharSequence? = arguments.positiveText
            val textResId: Int? = arguments.positiveResId
            // Only visibility is decided here, and the button shows if either a text or a resource
            // is given. Its label and click handling are set further down.
            visibility = text?.let { View.VISIBLE }
                ?: textResId?.let {
                    View.VISIBLE
                }
                    ?: View.GONE
        }
        // The resource string is preferred, and formatText runs on whichever source is used. When
        // neither is set the text becomes null.
        binding.textViewDescription.text = arguments.descriptionResId?.let { resId ->
            getString(resId).formatText()
        } ?: run { arguments.descriptionText?.formatText() }
        binding.textViewDescription.apply {
            movementMethod = LinkMovementMethod.getInstance()
            // Every link in the description sends ContactWithUs, whichever link was tapped.
            setOnLinkClickListener {
                factory?.handle(FromAlertEvents.ContactWithUs)
            }
        }
        binding.linearLayoutDescription.apply {
            val textResId = arguments.descriptionResId
            val text = arguments.descriptionText
            // The description container is hidden when neither description source exists. The
            // `when` has no else branch, so ERROR and WARNING are the only styles it must map.
            visibility = if (null != textResId || null != text) View.VISIBLE else View.GONE
            setBackgroundResource(
                when(arguments.style) {
                    MessageStyle.ERROR -> R.drawable.bg_error
                    MessageStyle.WARNING -> R.drawable.bg_warning
                }
            )
        }
        binding.progressButtonPositive.apply {
            val text: CharSequence? = arguments.positiveText
            val textResId: Int? = arguments.positiveResId
            // As with the title, the resource label takes precedence over the literal text.
            textResId?.let(binding.progressButtonPositive::setText)
                ?: run { text?.let(binding.progressButtonPositive::setText) }
            // The event is handled before the sheet is dismissed, so the handler sees the click
            // while the fragment is still shown.
            setOnClickListener {
                factory?.handle(FromAlertEvents.PositiveClick)
                listener?.dismiss()
            }
        }

        binding.nestedScrollView.apply {
            isNestedScrollingEnabled = false
        }
    }
}
