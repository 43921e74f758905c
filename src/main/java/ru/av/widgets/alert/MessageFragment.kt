/*
 * Shows a message screen built from MessageScreenArguments kept in the fragment's arguments
 * bundle: title, description with clickable links, optional image and icon, up to two buttons and
 * an optional switch. The companion factories store the arguments under one key and set the button
 * callbacks. onViewCreated reads the arguments back and hands them to bindState, which sets every
 * view in one pass. Each text comes from its resource id when present and from plain text
 * otherwise, and its view is hidden when both are null. Events from eventProvider are observed for
 * the lifetime of the fragment's view.
 */
package ru.av.widgets.alert

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bottomsheet.DismissHandler
import bottomsheet.MessageListenerHost
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import events.EventProvider
import events.LiveEventStream
import images.loadImage
import navigation.Router
import ru.av.core.presentation.base.BaseFragment
import ru.av.core.presentation.lifecycle.DispatchingObserver
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.core.viewbindingpropertydelegate.viewBinding
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.FragmentMessageBinding
import app.screen.ButtonColors
import app.screen.IconPosition
import app.screen.MessageScreenArguments
import textview.setDrawables
import textview.setDrawablesTint
import textview.setOnLinkClickListener
import utils.parseHtml
import viewext.dpToPx
import viewext.updateMargins
import viewext.updatePaddings

class MessageFragment : BaseFragment(R.layout.fragment_message), MessageListenerHost {

    @JvmField
    var router: Router? = null

    @JvmField
    var eventProvider: EventProvider? = null

    /**
     * Read at click time by the button listener, so replacing it after bindState still takes
     * effect; the same holds for onNegativeClick.
     */
    @JvmField
    var onPositiveClick: (() -> Unit)? = null

    @JvmField
    var onNegativeClick: (() -> Unit)? = null

    /**
     * Receives each link reported by the description's link click listener; when null, nothing is
     * called.
     */
    @JvmField
    var onLinkClick: ((String) -> Unit)? = null

    @JvmField
    var listener: DismissHandler? = null

    val binding by viewBinding(FragmentMessageBinding::bind)

    companion object {
        /** The message screen for [arguments]; its two buttons call the given callbacks. */
        fun createMessageFragment(
            arguments: MessageScreenArguments,
            onPositiveClick: (() -> Unit)?,
            onNegativeClick: (() -> Unit)?,
        ): MessageFragment = MessageFragment().apply {
            // This key must match the one onViewCreated reads back; the arguments object is stored
            // as a Parcelable.
            this.arguments = Bundle().apply { putParcelable("ru.av.widgets.alert.ARGUMENTS", arguments) }
            this.onPositiveClick = onPositiveClick
            this.onNegativeClick = onNegativeClick
        }

        /** The message screen for [arguments] whose buttons go to [actionProcessor]: positive as CheckedResult, negative as ClearEvent. */
        fun createMessageFragment(arguments: MessageScreenArguments, actionProcessor: app.events2.EventHandler): MessageFragment =
            createMessageFragment(
                arguments,
                { actionProcessor.handle(updates.CheckedResult(false)) },
                { actionProcessor.handle(updates.ClearEvent(false)) },
            )

        // Both style ids are color-state-list resources. If the background lookup returns null, an
        // empty ColorStateList is used in place of null.
        @JvmStatic
        fun applyButtonColors(button: MaterialButton, style: ButtonColors) {
            val textColor = ContextCompat.getColorStateList(button.context, style.textColorResId)
            val backgroundTint = ContextCompat.getColorStateList(button.context, style.backgroundResId)
                ?: ColorStateList(emptyArray<IntArray>(), intArrayOf())
            button.setTextColor(textColor)
            button.setBackgroundTintList(backgroundTint)
        }
    }

    override fun attach(listener: DismissHandler?) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindState(
            lazy(LazyThreadSafetyMode.NONE) {
                // The lazy is evaluated at once through value, so this is a plain read. A missing
                // bundle makes requireArguments throw, and a missing or foreign value fails the
                // cast.
                requireArguments().get("ru.av.widgets.alert.ARGUMENTS") as MessageScreenArguments
            }.value
        )
        // Observed only when an eventProvider is set. The stream is cast to LiveEventStream, so
        // any other type throws, and observation is tied to viewLifecycleOwner so it ends with the
        // view.
        eventProvider?.events()?.let { events ->
            (events as LiveEventStream).observe(viewLifecycleOwner, DispatchingObserver(this, 1))
        }
    }

    /**
     * Can run again with new arguments. Each call replaces the click listeners, but optional
     * styling such as backgrounds and paddings is applied only when set, so earlier values stay.
     */
    fun bindState(
        stateValue: MessageScreenArguments,
    ) = with(binding) {

        stateValue.buttonPositiveBackground?.let {
            buttonPositive.setBackgroundResource(it)
        }
        stateValue.layoutInformationPadding?.let {
            // One value sets all four sides of the padding.
            layoutInformation.setPadding(it, it, it, it)
        }
        stateValue.layoutInformationBackground?.let {
            layoutInformation.setBackgroundResource(it)
        }

        stateValue.iconResId?.let { resId ->
            val targetView = when (stateValue.iconPosition) {
                IconPosition.TITLE -> textTitle
                IconPosition.DESCRIPTION -> textDescription
            }

            targetView.setDrawables(ContextCompat.getDrawable(requireContext(), resId))

            // iconTintColor tints the view that received the icon, while iconResColorId below
            // always tints the title's drawables.
            stateValue.iconTintColor?.let {
                targetView.setDrawablesTint(it)
            }

            stateValue.iconResColorId?.let { colorResId ->
                textTitle.setDrawablesTint(colorResId)
            }
        }

        val title = stateValue.titleResId?.let { getString(it) } ?: stateValue.titleText
        textTitle.text = title

        val descriptionText = stateValue.descriptionText
        val descriptionResId = stateValue.descriptionResId
        // The resource text wins over descriptionText, and either source goes through parseHtml.
        val formattedText = descriptionResId?.let { parseHtml(getString(it)) }
            ?: descriptionText?.let { parseHtml(it) }
        textDescription.run {
            text = formattedText
            stateValue.textDescriptionLeftPadding?.let {
                updatePaddings(it)
            }
            // LinkMovementMethod lets link spans in the description react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            setOnLinkClickListener { link ->
                onLinkClick?.invoke(link)
            }
            updateMargins(stateValue.descriptionTextLeftMargin)
        }
        // The check covers empty as well as null, so an empty descriptionText with no resource id
        // hides the description.
        textDescription.isVisible = !descriptionText.isNullOrEmpty() || descriptionResId != null
        textDescription.run {
            stateValue.descriptionBackground?.let { setBackgroundResource(it) }
            stateValue.descriptionPaddings?.let {
                // descriptionPaddings is in dp. It is converted to whole pixels and then used for
                // all four sides.
                val padding = it.dpToPx(requireContext()).toInt()
                setPadding(padding, padding, padding, padding)
            }
        }

        // The positive style is always applied; the negative style only when one is given.
        applyButtonColors(buttonPositive, stateValue.positiveButtonStyle)

        val positiveText = stateValue.positiveText
        val positiveResId = stateValue.positiveResId
        buttonPositive.text = positiveResId?.let { getString(it) } ?: positiveText

        stateValue.negativeButtonStyle?.let { style ->
            applyButtonColors(buttonNegative, style)
        }

        val negativeText = stateValue.negativeText
        val negativeResId = stateValue.negativeResId
        buttonNegative.text = negativeResId?.let { getString(it) } ?: negativeText

        val switcherText = stateValue.switcherText
        val switcherTextResId = stateValue.switcherTextResId
        switcher.text = switcherTextResId?.let { getString(it) } ?: switcherText

        buttonPositive.isVisible = positiveResId != null || positiveText != null
        buttonNegative.isVisible = negativeResId != null || negativeText != null
        val imageUrl = stateValue.imageUrl
        val imageResId = stateValue.imageResId
        imageView.isVisible = imageResId != null || imageUrl != null

        // A resource image wins over the URL; the view is visible if either is set.
        if (imageResId != null) {
            imageView.setImageResource(imageResId)
        } else if (imageUrl != null) {
            imageView.loadImage(url = imageUrl)
        }

        // Keeps the scrolled content clear of the first visible bottom button
        val bottomView: View? = when {
            buttonPositive.isVisible -> buttonPositive
            buttonNegative.isVisible -> buttonNegative
            else -> null
        }
        bottomView?.run {
            // measure(0, 0) uses unspecified specs, which gives the button's natural height before
            // layout. That height becomes the scroll view's bottom margin. Example: a button
            // measuring 144 px leaves a 144 px margin, plus spacings_24 of bottom padding inside
            // the scroll view.
            measure(0, 0)
            val measuredHeight = measuredHeight
            val params = scrollView.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = measuredHeight
            scrollView.layoutParams = params
            scrollView.setPadding(
                scrollView.paddingLeft,
                scrollView.paddingTop,
                scrollView.paddingRight,
                requireContext().resources.getDimensionPixelSize(R.dimen.spacings_24),
            )
            // Content can scroll through the bottom padding instead of being cut off at it.
            scrollView.clipToPadding = false
        }
        buttonPositive.wrapWithProgress()
        switcher.isVisible = switcherText != null || switcherTextResId != null
        // On a first bind no change listener exists yet, so this initial value leaves the positive
        // button's enabled state as it was. Only later toggles change it.
        switcher.isChecked = stateValue.switcherCheckedByDefault
        // Checking the switch enables the positive button, and unchecking disables it.
        switcher.setOnCheckedChangeListener { _, isChecked ->
            binding.buttonPositive.isEnabled = isChecked
        }

        buttonPositive.setOnClickListener {
            onPositiveClick?.invoke()
        }

        buttonNegative.setOnClickListener {
            onNegativeClick?.invoke()
        }

        // Falls back to the default title and description styles when the arguments give none.
        textTitle.setTextAppearance(stateValue.titleAppearance ?: R.style.Text_Roboto_Medium_Title_L)
        textDescription.setTextAppearance(
            stateValue.descriptionAppearance ?: R.style.Text_Roboto_Regular_Body_L,
        )

        scrollView.isNestedScrollingEnabled = false

        fullscreen = stateValue.lightStatusBar

        applySystemUiFlags()
    }
}
