/*
 * Header row that shows the chosen delivery method, or a progress bar while it loads. Assigning
 * state either switches to the loading look, for EmptyDeliveryData, or fills the title and
 * description from a DeliveryMethodWrapper. Some transitions are ignored: a wrapper back to empty,
 * and a wrapper equal to the current one. Title and description each prefer a string resource id
 * and fall back to plain text.
 */
package ru.av.widgets.deliverymethod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ru.av.vkusomania.databinding.ViewHeaderDeliveryMethodBinding
import app.delivery5.DeliveryMethodViewState
import app.delivery5.DeliveryMethodWrapper
import app.delivery5.DeliveryTimeUiModelSource
import app.delivery5.EmptyDeliveryData
import formatting.formatText
import ru.av.vkusomania.R
import app.util.view.ViewUtils2
import java.util.Locale

class HeaderDeliveryMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    private val binding: ViewHeaderDeliveryMethodBinding =
        ViewHeaderDeliveryMethodBinding.inflate(LayoutInflater.from(context), this)

    private val textViews = listOf(binding.textViewTitle, binding.textViewDescription)

    /**
     * Height is fixed from a dimension resource; the width is passed as -1, the same value as
     * ViewGroup.LayoutParams.MATCH_PARENT.
     */
    init {
        ViewUtils2.setViewHeight(
            size = resources.getDimensionPixelSize(R.dimen.delivery_method_frame_height),
            view = this,
        )
        ViewUtils2.setViewWidth(
            size = -1,
            view = this,
        )
    }

    /**
     * The initial EmptyDeliveryData is stored without running this setter, so until the first
     * assignment the view looks as the layout defines it.
     */
    var state: DeliveryMethodViewState = EmptyDeliveryData
        set(value) {
            val isChanged: Boolean = state is DeliveryMethodWrapper && value == EmptyDeliveryData
            // isSame can be true only when isSameObject is false, so the early return happens
            // exactly when isChanged or isSameObject holds. Traced cases: empty to wrapper is
            // applied, wrapper to an unequal wrapper is applied, and empty to empty is applied
            // again.
            val isSame: Boolean = state == EmptyDeliveryData && value is DeliveryMethodWrapper
            val isSameObject: Boolean =
                state is DeliveryMethodWrapper && value is DeliveryMethodWrapper && state == value
            // Once loaded, neither a return to loading nor the same delivery method is applied again
            if (isChanged || !isSame && isSameObject) return

            field = value
            when (value) {
                is EmptyDeliveryData -> {
                    // Disabling the root while loading ignores taps; the text views become
                    // INVISIBLE so they keep their layout space under the progress bar.
                    binding.root.isEnabled = false
                    binding.textViewDescription.isInvisible = true
                    binding.textViewTitle.isInvisible = true
                    binding.progressBarLoading.isVisible = true
                }
                is DeliveryMethodWrapper -> {
                    initDeliveryModel(value.deliveryMethodUiModel)
                }
            }
        }

    /**
     * Fills the header for a loaded method and swaps the progress bar for the two text views.
     */
    private fun initDeliveryModel(deliveryUiModel: DeliveryTimeUiModelSource) {
        binding.root.isEnabled = true
        // A resource id in options wins over the raw option text, and an empty string is the last
        // fallback; description follows the same rule with action and description.
        val title: String = deliveryUiModel.options?.let {
            resources.getString(it)
        } ?: deliveryUiModel.option ?: ""
        var description: String = deliveryUiModel.action?.let {
            resources.getString(it)
        } ?: deliveryUiModel.description ?: ""
        binding.textViewTitle.text = title
        with(binding.textViewDescription) {
            // The check stops description[0] from throwing on an empty string; the description
            // view is still made visible, just blank.
            if (description.isNotEmpty()) {
                // Only the first character is upper-cased, under Locale.ROOT so the device
                // language does not change the result: "pickup today" becomes "Pickup today".
                description = description[0].toString().uppercase(Locale.ROOT) + description.substring(1)
            }
            text = description.formatText()
            isVisible = true
        }
        binding.textViewTitle.isVisible = true
        binding.progressBarLoading.isVisible = false
    }
}
