/*
 * Custom input block for converting one loyalty currency into another. The user types an initial
 * amount, the target amount is computed from the UI model's course, and each recalculation sends a
 * ConvertAction through the externally set event handler. Assigning uiModel relabels the two
 * fields by conversion direction and installs the listeners, and the swap button asks the handler
 * to swap the inputs. An amount below the model's minimum shows an error text and marks the
 * initial field. This check runs on focus loss, on target text changes and after each submission.
 */
package ru.av.feature.loyalty.screens.exchange.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import actions.ConvertAction
import actions.SwapExchangeInputsAction
import app.events2.EventHandler
import bonuses.ExchangeInputViewUiModel
import bonus.account.ConversionRequest
import ru.av.vkusomania.databinding.ViewExchangeInputBinding
import ru.av.vkusomania.R

class ExchangeInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Setting null keeps the previous labels and listeners; only a non-null model runs setup.
     */
    internal var uiModel: ExchangeInputViewUiModel? = null
        set(value) {
            field = value
            value?.let {
                setupWithUiModel(it)
            }
        }

    /**
     * Set from outside. While it is null, swap and convert actions are silently dropped.
     */
    var actionProcessor: EventHandler? = null

    private val binding = ViewExchangeInputBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.inputViewInitial.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) updateMinimalAmountError()
        }
    }

    private fun setupWithUiModel(uiModel: ExchangeInputViewUiModel) = with(binding) {
        when (uiModel.conversionDataType) {
            ConversionRequest.BONUSES_TO_MILES -> {
                textViewInitial.text = context.getString(R.string.exchange_screen_bonuses)
                textViewTarget.text = context.getString(R.string.exchange_screen_miles)
            }

            ConversionRequest.MILES_TO_BONUS -> {
                textViewInitial.text = context.getString(R.string.exchange_screen_miles)
                textViewTarget.text = context.getString(R.string.exchange_screen_bonuses)
            }

            else -> {}
        }

        imageViewRevertExchangeButton.setOnClickListener {
            actionProcessor?.handle(SwapExchangeInputsAction)
        }

        inputViewInitial.apply {
            // A null or non-positive initial leaves the field empty, so 0 shows nothing while 150
            // shows "150". The target is then recomputed from the model value, not from the field
            // text.
            setText(uiModel.initial?.takeIf { it > zeroIndex }?.toString() ?: "")
            updateTargetAmount(uiModel.initial)
        }.setTextValueListener {
            // Empty or non-numeric text becomes null, which leaves the target field empty.
            updateTargetAmount(binding.inputViewInitial.getText().toString().toIntOrNull())
        }

        inputViewTarget.setTextValueListener {
            updateMinimalAmountError()
        }
    }

    private fun updateMinimalAmountError() = with(binding) {
        val value = inputViewInitial.getText().toString().toIntOrNull() ?: zeroIndex
        val minimal = uiModel?.minimal ?: zeroIndex
        val conversionDataType = uiModel?.conversionDataType

        // The error appears only for 1 up to minimal minus 1. With minimal 100, an amount of 50
        // errors, while 0 (an empty field) and 100 do not. A minimal of 0 or 1 makes the range
        // empty.
        if (value in (1..<minimal) && conversionDataType != null) {
            // Miles plurals are used for MILES_TO_BONUS, bonus plurals for every other direction.
            val pluralResId = when (conversionDataType) {
                ConversionRequest.MILES_TO_BONUS -> R.plurals.miles_plurals
                else -> R.plurals.bonuses_plurals
            }

            textViewErrorMessage.text = context.getString(
                R.string.exchange_screen_minimal_amount_error,
                minimal,
                resources.getQuantityString(pluralResId, minimal)
            )

            inputViewInitial.setError(true)
        } else {
            textViewErrorMessage.text = ""
            inputViewInitial.setError(false)
        }
    }

    /**
     * Empty or non-numeric fields are sent as 0. Without a model direction nothing is sent, but
     * the minimum check still runs.
     */
    private fun submitExchangeRequest() = with(binding) {
        val initial = inputViewInitial.getText().toString().toIntOrNull() ?: zeroIndex
        val target = inputViewTarget.getText().toString().toIntOrNull() ?: zeroIndex

        uiModel?.conversionDataType?.let {
            actionProcessor?.handle(
                ConvertAction(
                    initial = initial,
                    target = target,
                    dataType = it
                )
            )
        }

        updateMinimalAmountError()
    }

    fun updateTargetAmount(amount: Int?) {
        // The course is what is given up for one of the other side (2 miles to 1 bonus), so both ways divide by it
        val target = when (uiModel?.conversionDataType) {
            // With course 2, an amount of 150 gives 75 in these directions; integer division drops
            // remainders, so 151 also gives 75. RUB_TO_BONUS gives 300, and with no model the
            // target shows 0.
            ConversionRequest.BONUSES_TO_MILES, ConversionRequest.BONUS_TO_RUB, ConversionRequest.MILES_TO_BONUS -> amount?.div(uiModel?.course ?: zeroIndex)
            ConversionRequest.RUB_TO_BONUS -> amount?.times(uiModel?.course ?: zeroIndex)
            null -> zeroIndex
        }
        // A null target, coming from a null amount, is shown as an empty field.
        val sanitizedValue = target?.toString() ?: ""

        binding.inputViewTarget.setText(sanitizedValue)
        // Each recalculation, including the one during model setup, immediately dispatches a
        // ConvertAction with both current field values.
        submitExchangeRequest()
    }

    companion object {
        const val zeroIndex = 0
    }
}
