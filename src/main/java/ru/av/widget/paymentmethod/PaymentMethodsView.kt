/*
 * Renders a list of payment methods as radio rows inside a radio group, with optional saved card
 * lists, an empty-card placeholder and warning texts under the rows. All data enters through the
 * paymentMethods setter: the first non-null value builds the views, and every later value only
 * syncs checked state, warning visibility, the saved card list and the CASH row. User actions
 * leave the view through actionProcessor as events: a checked row becomes PaymentMethodChange, an
 * alert icon tap becomes OnAlertClicked, and the other-payments button sends PaymentEventEmpty.
 * The horizontal padding set on the view is moved onto its children as margins in init.
 */
package ru.av.widget.paymentmethod

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.google.android.material.textview.MaterialTextView

import app.ui.decoration.DividerConfig
import app.ui.decoration.DividerItemDecoration
import drawables.wrapForTint
import app.events2.EventHandler
import listener.OnNestedCheckedChangeListener
import app.payment2.OnAlertClicked
import app.payment2.PaymentInfoUiModel
import app.payment2.PaymentEventEmpty
import app.payment2.PaymentMethodChange
import app.payment2.PaymentMethodType
import app.payment2.PaymentMethodUiModel
import app.payment2.PaymentToken
import resutils.resolveColor
import resutils.resolveDrawable
import additionaloptions.MultiTypeAdapter
import viewutils.animateVisibility
import viewutils.tintCompoundDrawables
import viewutils.toPx
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.vkusomania.databinding.ViewPaymentMethodOptionBinding
import ru.av.vkusomania.databinding.ViewPaymentMethodsBinding

class PaymentMethodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), OnNestedCheckedChangeListener {

    private val binding: ViewPaymentMethodsBinding
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds the paddingStart read in init, applied as a margin to text rows so that the saved card
     * list alone can span the full width.
     */
    private val startMargin: Int
    private val endMargin: Int
    /**
     * Filled only with warning text views, keyed by the option they belong to; the update path
     * walks it to show or hide warnings.
     */
    private val optionViews = mutableMapOf<PaymentMethodUiModel, View>()
    /**
     * One adapter serves the saved card list; the lambda reads actionProcessor when an action
     * fires, so a processor assigned after construction still receives the actions.
     */
    private val savedCardsAdapter = MultiTypeAdapter({ action -> actionProcessor?.handle(action) }, MultiTypeAdapter.SAVED_CARDS)
    /**
     * Only one list exists; if several options carry tokens, the last one built is kept here and
     * updates refill it with the selected option's tokens.
     */
    private var savedCardsList: AvRecyclerView? = null
    private var emptySavedCardsView: View? = null
    private var cashHintLayout: LinearLayout? = null

    var actionProcessor: EventHandler? = null

    var paymentMethods: PaymentInfoUiModel? = null
        set(value) {
            // True when the previous value was null, so the first value, and any value after a
            // reset to null, builds the rows; all other values take the sync path.
            val needSetListeners = (field == null)
            field = value
            with(binding) {
                when (value) {
                    // A null value drops every row and leaves the title and rules as they were.
                    null -> radioGroupPaymentMethods.removeAllViews()
                    else -> {
                        setReservedRulesVisible(value.isSpecialOrder)
                        val isEnabledOtherMethods = value.isEnabledOtherPaymentsMethods
                        val options = value.paymentMethodUiModel
                        // Options are built once; later updates only sync the existing views
                        if (!needSetListeners) {
                            val selectedOption = options.find { it.isSelected }
                            with(radioGroupPaymentMethods) {
                                // Detached while checked state is set in code, so that any
                                // callback these changes fire does not reach onCheckedChanged and
                                // send a PaymentMethodChange back.
                                onCheckedChangeListener = null
                                selectedOption?.let { option ->
                                    checkedId = option.id
                                    radioButtons.forEach { (id, radioButton) ->
                                        radioButton.isChecked = checkedId == id
                                    }
                                    // Mirrors the build-time rule: a warning shows for the
                                    // selected option or for SBER_PAY. CASH warnings are skipped
                                    // here while other methods are enabled, because the toggle
                                    // below owns them.
                                    optionViews.forEach { (model, view) ->
                                        if (model.type != PaymentMethodType.CASH || !isEnabledOtherMethods) view.isVisible = model.id == option.id || model.type == PaymentMethodType.SBER_PAY
                                    }
                                }
                                onCheckedChangeListener = this@PaymentMethodsView

                            }
                            // For the selected option: non-empty tokens refill and show the list,
                            // an empty list shows the placeholder, and null tokens hide both. With
                            // no selected option both are hidden.
                            val hasSavedTokens = selectedOption?.savedTokens?.isNotEmpty() == true
                            if (hasSavedTokens) {
                                savedCardsAdapter.submitList(selectedOption?.savedTokens)
                            }
                            savedCardsList?.isVisible = hasSavedTokens
                            emptySavedCardsView?.isVisible = selectedOption?.savedTokens?.isEmpty() == true

                            // When other methods are enabled, isVisibleOtherPaymentMethods drives
                            // the CASH row. The button's selected state mirrors it, and the CASH
                            // warnings follow once the row's animation ends.
                            if (isEnabledOtherMethods) {
                                val visible = value.isVisibleOtherPaymentMethods
                                buttonOtherPayments.isSelected = visible
                                // Animates the bounds of this view while the CASH row appears or
                                // disappears, so the rows below move smoothly.
                                TransitionManager.beginDelayedTransition(this@PaymentMethodsView, ChangeBounds())
                                cashHintLayout?.animateVisibility(visible, onEnd = {
                                    optionViews.forEach { (option, view) ->
                                        if (option.type == PaymentMethodType.CASH) view.isVisible = visible
                                    }
                                })
                            }
                            // Stops here so the sync path never inflates rows a second time.
                            return
                        }

                        // Builds the group's children in option order: the radio row, then its
                        // saved card list or empty placeholder, then its warning text.
                        options.forEach { option ->
                            val optionLayout = LayoutInflater.from(context)
                                .inflate(R.layout.view_payment_method_option, radioGroupPaymentMethods, false)
                            val innerBinding = ViewPaymentMethodOptionBinding.bind(optionLayout)
                            innerBinding.radioButton.apply {
                                text = option.name
                                // The radio button takes the option's id, which onCheckedChanged
                                // later matches against the models.
                                id = option.id
                                isChecked = option.isSelected
                            }
                            option.iconResId?.let { innerBinding.imageViewCard.setImageResource(it) }
                            innerBinding.radioButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                marginStart = startMargin
                                marginEnd = endMargin
                            }
                            // The alert icon is shown only when the option supplies one; otherwise
                            // it stays hidden, but its click listener is still attached.
                            option.alertButtonIcon?.let {
                                innerBinding.imageViewAlert.isVisible = true
                                innerBinding.imageViewAlert.setImageResource(it)
                            } ?: run { innerBinding.imageViewAlert.isVisible = false }
                            // Every inflated row carries the same alert icon id from the layout,
                            // so each one gets a fresh id here.
                            innerBinding.imageViewAlert.id = View.generateViewId()
                            innerBinding.imageViewAlert.setOnClickListener {
                                actionProcessor?.handle(OnAlertClicked(option))
                            }
                            // Touches anywhere on the option row go to its radio button
                            innerBinding.root.setOnTouchListener { _, event ->
                                innerBinding.radioButton.onTouchEvent(event)
                            }
                            radioGroupPaymentMethods.addView(innerBinding.root)
                            option.savedTokens?.let { tokens ->
                                if (tokens.isNotEmpty()) {
                                    // Inflated with the group as parent so its layout params fit,
                                    // and attached by hand after the row.
                                    val recyclerView = inflater.inflate(
                                        R.layout.view_saved_cards_list,
                                        radioGroupPaymentMethods,
                                        false
                                    ) as AvRecyclerView
                                    savedCardsList = recyclerView
                                    recyclerView.adapter = savedCardsAdapter
                                    // Puts the saved_card_items_space dimension above each card.
                                    DividerConfig(recyclerView.context.resources).apply {
                                        top = toPixelSize(R.dimen.saved_card_items_space)
                                    }
                                        .let {
                                            recyclerView.addItemDecoration(
                                                DividerItemDecoration(
                                                    it
                                                )
                                            )
                                        }
                                    savedCardsAdapter.submitList(tokens)
                                    // Scrolls to the token marked selected, or else to the first
                                    // one.
                                    selectDefaultOption(tokens)
                                    // The list starts visible only when its option is checked.
                                    recyclerView.isVisible = option.isSelected
                                    radioGroupPaymentMethods.addView(recyclerView)
                                }
                            }
                            option.savedTokens?.let { tokens ->
                                if (tokens.isEmpty()) {
                                    // Shown when the option supports saved cards but has none. A
                                    // null token list adds neither view.
                                    val emptyView =
                                        inflater.inflate(
                                            R.layout.view_empty_saved_card,
                                            radioGroupPaymentMethods,
                                            false
                                        )
                                    emptySavedCardsView = emptyView
                                    // Takes the same side margins as the other text rows.
                                    emptyView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                                        marginStart = startMargin
                                        marginEnd = endMargin
                                    }
                                    emptyView.isVisible = option.isSelected
                                    radioGroupPaymentMethods.addView(emptyView)
                                }
                            }
                            // Every option of any type can add a warning, and the CASH row is
                            // remembered for the other-payments toggle.
                            option.type.let { paymentMethodType ->
                                option.warningResId?.let { warningId ->
                                    val textView = MaterialTextView(context)
                                    val layoutParams = FrameLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT
                                    )
                                    // With no warning icon the text is indented 48 dp; with an
                                    // icon it starts at the regular start margin and the icon
                                    // fills the space.
                                    layoutParams.marginStart =
                                        if (null == option.warningIconResId) 48.toPx(textView.context).toInt() else startMargin
                                    layoutParams.marginEnd = endMargin
                                    layoutParams.topMargin = 2.toPx(textView.context).toInt()
                                    layoutParams.bottomMargin = 8.toPx(textView.context).toInt()
                                    textView.layoutParams = layoutParams
                                    textView.setText(warningId)
                                    textView.setTextAppearance(R.style.Text_Roboto_Regular_Body_S)
                                    // Tints the background, if any, with grey_70.
                                    textView.backgroundTintList =
                                        ColorStateList.valueOf(R.color.grey_70.resolveColor(textView.context))

                                    // A SBER_PAY warning stays visible even when that option is
                                    // not checked.
                                    val isVisible = option.isSelected || paymentMethodType == PaymentMethodType.SBER_PAY
                                    textView.isVisible = isVisible

                                    option.warningIconResId?.let {
                                        // The drawable is wrapped for tinting and mutated, so the
                                        // grey tint below changes only this copy.
                                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            it.resolveDrawable(textView.context)?.wrapForTint()?.mutate(), null, null, null
                                        )
                                    }

                                    textView.tintCompoundDrawables(R.color.grey_70.resolveColor(textView.context))
                                    textView.compoundDrawablePadding = 8.toPx(textView.context).toInt()
                                    textView.gravity = Gravity.CENTER_VERTICAL
                                    // Only warning texts are stored here. Updates use them to
                                    // sync the warnings' visibility.
                                    optionViews[option] = textView
                                    radioGroupPaymentMethods.addView(textView)
                                }
                                // This keeps the row of the CASH option, wherever it is in the
                                // list.
                                cashHintLayout = when (paymentMethodType) {
                                    PaymentMethodType.CASH -> {
                                        innerBinding.root
                                    }
                                    else -> cashHintLayout
                                }
                            }
                        }
                        // Attached only after all rows are added, so building the rows sends no
                        // PaymentMethodChange.
                        radioGroupPaymentMethods.onCheckedChangeListener = this@PaymentMethodsView
                        buttonOtherPayments.isVisible = isEnabledOtherMethods
                        // When other methods are enabled the CASH row starts hidden, and later
                        // values reveal it through the toggle in the update path.
                        cashHintLayout?.isVisible = !isEnabledOtherMethods
                        // The button sends only PaymentEventEmpty; whether other methods show
                        // comes back in a later value's isVisibleOtherPaymentMethods.
                        buttonOtherPayments.setOnClickListener { actionProcessor?.handle(PaymentEventEmpty) }
                    }
                }
            }
        }

    init {
        // Inflates the layout straight into this LinearLayout, so the binding binds to this view.
        LayoutInflater.from(context).inflate(R.layout.view_payment_methods, this)
        binding = ViewPaymentMethodsBinding.bind(this)
        // Reads the horizontal padding from the XML attributes before it is cleared on the next
        // line.
        startMargin = paddingStart
        endMargin = paddingEnd
        // Horizontal padding drops to zero while vertical padding is kept; the saved values come
        // back as child margins below and in the row builder.
        setPadding(DEFAULT_VALUE, paddingTop, DEFAULT_VALUE, paddingBottom)
        binding.textViewRadioGroupTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = startMargin
            marginEnd = endMargin
        }
        binding.reservedRulesTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = startMargin
            marginEnd = endMargin
        }
        binding.reservedRulesDescription.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            marginStart = startMargin
            marginEnd = endMargin
        }
    }

    /** A checked radio button selects its payment method: the list hands the change on. */
    override fun onCheckedChanged(checkedId: Int) {
        // Looks up the model whose id equals the checked button's id. An id without a matching
        // model, or a missing paymentMethods value, sends nothing.
        paymentMethods?.paymentMethodUiModel?.find { it.id == checkedId }?.let { actionProcessor?.handle(PaymentMethodChange(it)) }
    }

    /**
     * Example: tokens [A, B] with B selected scrolls to B; with neither selected it scrolls to A.
     */
    private fun selectDefaultOption(options: List<PaymentToken>) {
        // An empty list would make first() throw, so it returns early.
        if (options.isEmpty()) return

        val defaultOption = options.find { it.isSelected }
        defaultOption?.let { scrollToOption(defaultOption) } ?: scrollToOption(options.first())
    }

    private fun scrollToOption(option: PaymentToken) {
        // The adapter can hold items of other types, so each one is cast safely and compared by
        // tokenId. A token not found (-1) causes no scroll.
        val index = savedCardsAdapter.currentList.indexOfFirst { (it as? PaymentToken)?.tokenId == option.tokenId }
        if (index != -1) {
            savedCardsList?.smoothScrollToPosition(index)
        }
    }

    /** Shows the reserved special order's rules in place of the payment list's title. */
    fun setPickup(isReserved: Boolean) = setReservedRulesVisible(isReserved)

    /**
     * The rules and the list title are exclusive: one pair is shown, and the title is hidden.
     */
    private fun setReservedRulesVisible(isVisible: Boolean) {
        with(binding) {
            reservedRulesTitle.isVisible = isVisible
            reservedRulesDescription.isVisible = isVisible
            // Makes links in the rules description respond to taps.
            reservedRulesDescription.movementMethod = LinkMovementMethod.getInstance()
            textViewRadioGroupTitle.isVisible = !isVisible
        }
    }

    private companion object {
        /**
         * Used as the zero horizontal padding set in init.
         */
        const val DEFAULT_VALUE = 0
    }
}
