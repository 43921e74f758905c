/*
 * Shows a product's nutrition values and two expandable text sections, composition and
 * description, stacked vertically. The constructor inflates the layout, looks up every required
 * view and packs them into a SurveyBinding. Assigning a non-null uiModel then fills the views
 * through setupWithUiModel. Each text section goes through bindSection, which sets visibility and
 * the line limit, wires the label to toggleSection and registers a layout callback that hides the
 * label when it has nothing to do. The expanded flag lives in the ExpandableTextUIModel, so a
 * later bind of the same model restores the chosen state.
 */
package ru.av.feature.productdetails.screens.productdetails.view.adapters

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.enums.ExpandableTextUIModel
import app.enums.ProductCharacteristicsItemUiModel
import app.nutrition.IncludeNutritionValuesBinding
import app.survey.SurveyBinding
import app.ui.text.MeasuredViewListener
import com.google.android.material.textview.MaterialTextView
import ru.av.core.widgets.expandable.ExpandableTextView
import ru.av.feature.productdetails.widgets.ExpandableLabel
import ru.av.feature.productdetails.widgets.NutritionTextView
import ru.av.vkusomania.R

class ProductDetailsAboutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs, 0) {
    companion object {

        fun bindSection(
            textView: ExpandableTextView,
            textUiModel: ExpandableTextUIModel,
            labelView: ExpandableLabel,
            titleView: AppCompatTextView
        ) {
            // An empty text hides the section's text, label and title alike; the label's
            // visibility is decided again after layout below.
            textView.isVisible = textUiModel.text.isNotEmpty()

            val textLength = textUiModel.text.length
            labelView.isVisible = textLength > 0
            titleView.isVisible = textLength > 0

            textView.text = textUiModel.text
            labelView.expanded = textUiModel.expanded
            // Expanded shows every line, while collapsed uses the view's own collapsedMaxLines.
            // toggleSection repeats these steps, so both paths leave the views in the same state.
            textView.maxLines = if (textUiModel.expanded) Int.MAX_VALUE else textView.collapsedMaxLines
            textView.setExpanded(textUiModel.expanded)
            // This listener replaces any earlier one on the label and captures this model, so each
            // tap flips the model that was bound last.
            labelView.setOnClickListener { toggleSection(textUiModel, labelView, textView) }
            // Runs once the text has been laid out, so the label can react to the measured text.
            val layoutCallback = { _: View -> labelView.isVisible = textLength > 0 && (textView.isExpanded() || textView.isEllipsized()); Unit }
            // After layout the label stays only while it has a use. For example, collapsed text
            // whose last line has no ellipsis fits fully, so the label is hidden. While the view
            // reports itself expanded, the label is kept so the text can be folded back.
            textView.viewTreeObserver.addOnGlobalLayoutListener(
                MeasuredViewListener(textView, layoutCallback)
            )
        }

        /** The label's tap opens the whole text or folds it back to its first lines; the model keeps the choice. */
        private fun toggleSection(textUiModel: ExpandableTextUIModel, labelView: ExpandableLabel, textView: ExpandableTextView) {
            // The flag is flipped first and then applied in the same order as bindSection: label
            // state, line limit, then the view's expanded flag.
            textUiModel.expanded = !textUiModel.expanded
            labelView.expanded = textUiModel.expanded
            textView.maxLines = if (textUiModel.expanded) Int.MAX_VALUE else textView.collapsedMaxLines
            textView.setExpanded(textUiModel.expanded)
        }

        /** Whether the collapsed text hides some of its lines. */
        private fun ExpandableTextView.isEllipsized(): Boolean =
            layout?.let { it.lineCount > 0 && it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false

        /**
         * Builds the error that init throws when a required view is absent. The message carries
         * the id's resource name, looked up through root's resources.
         */
        private fun missingViewException(root: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Holds every looked-up view; it is assigned once in init and read by setupWithUiModel.
     */
    private val binding: SurveyBinding
    /**
     * Assigning a model binds it at once, while assigning null only stores it and leaves the views
     * showing the previous content.
     */
    var uiModel: ProductCharacteristicsItemUiModel? = null
        set(value) {
            field = value
            value?.run(::setupWithUiModel)
        }

    /**
     * Shown in place of any missing nutrition value; it is resolved from resources on first use,
     * not at construction.
     */
    private val naValue: String by lazy { context.getString(R.string.n_a_value) }

    init {
        // Inflates with this view as the parent, so the layout's views become its children and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_product_details_about, this)
        // Every view of the layout is required; a missing one fails with its resource name.
        val expandableLabelProductComposition =
            findViewById<ExpandableLabel>(R.id.expandableLabelProductComposition)
                ?: throw missingViewException(this, R.id.expandableLabelProductComposition)
        val expandableLabelProductDescription =
            findViewById<ExpandableLabel>(R.id.expandableLabelProductDescription)
                ?: throw missingViewException(this, R.id.expandableLabelProductDescription)
        // The nutrition block's own views are looked up inside it, not in this view. It must be a
        // ConstraintLayout, or the cast below throws.
        val nutritionView = findViewById<View>(R.id.include_nutrition_values)
            ?: throw missingViewException(this, R.id.include_nutrition_values)
        val barrierEnergySectionHeader =
            nutritionView.findViewById<Barrier>(R.id.barrierEnergySectionHeader)
                ?: throw missingViewException(nutritionView, R.id.barrierEnergySectionHeader)
        val barrierNutritionSectionHeader =
            nutritionView.findViewById<Barrier>(R.id.barrierNutritionSectionHeader)
                ?: throw missingViewException(nutritionView, R.id.barrierNutritionSectionHeader)
        val barrierNutritionSectionValues =
            nutritionView.findViewById<Barrier>(R.id.barrierNutritionSectionValues)
                ?: throw missingViewException(nutritionView, R.id.barrierNutritionSectionValues)
        val nutritionTextViewCarbohydrates =
            nutritionView.findViewById<NutritionTextView>(R.id.nutritionTextViewCarbohydrates)
                ?: throw missingViewException(nutritionView, R.id.nutritionTextViewCarbohydrates)
        val nutritionTextViewFats =
            nutritionView.findViewById<NutritionTextView>(R.id.nutritionTextViewFats)
                ?: throw missingViewException(nutritionView, R.id.nutritionTextViewFats)
        val nutritionTextViewKCals =
            nutritionView.findViewById<NutritionTextView>(R.id.nutritionTextViewKCals)
                ?: throw missingViewException(nutritionView, R.id.nutritionTextViewKCals)
        val nutritionTextViewKJs =
            nutritionView.findViewById<NutritionTextView>(R.id.nutritionTextViewKJs)
                ?: throw missingViewException(nutritionView, R.id.nutritionTextViewKJs)
        val nutritionTextViewProteins =
            nutritionView.findViewById<NutritionTextView>(R.id.nutritionTextViewProteins)
                ?: throw missingViewException(nutritionView, R.id.nutritionTextViewProteins)
        val textViewEnergySectionTitle =
            nutritionView.findViewById<MaterialTextView>(R.id.textViewEnergySectionTitle)
                ?: throw missingViewException(nutritionView, R.id.textViewEnergySectionTitle)
        val textViewEnergyUnitTitle =
            nutritionView.findViewById<MaterialTextView>(R.id.textViewEnergyUnitTitle)
                ?: throw missingViewException(nutritionView, R.id.textViewEnergyUnitTitle)
        val textViewNutritionalSectionTitle =
            nutritionView.findViewById<MaterialTextView>(R.id.textViewNutritionalSectionTitle)
                ?: throw missingViewException(nutritionView, R.id.textViewNutritionalSectionTitle)
        val textViewNutritionalUnitTitle =
            nutritionView.findViewById<MaterialTextView>(R.id.textViewNutritionalUnitTitle)
                ?: throw missingViewException(nutritionView, R.id.textViewNutritionalUnitTitle)
        val nutritionValues = IncludeNutritionValuesBinding(
            nutritionView as ConstraintLayout,
            barrierEnergySectionHeader,
            barrierNutritionSectionHeader,
            barrierNutritionSectionValues,
            nutritionTextViewCarbohydrates,
            nutritionTextViewFats,
            nutritionTextViewKCals,
            nutritionTextViewKJs,
            nutritionTextViewProteins,
            textViewEnergySectionTitle,
            textViewEnergyUnitTitle,
            textViewNutritionalSectionTitle,
            textViewNutritionalUnitTitle,
        )
        val textViewProductComposition =
            findViewById<ExpandableTextView>(R.id.textViewProductComposition)
                ?: throw missingViewException(this, R.id.textViewProductComposition)
        val textViewProductCompositionTitle =
            findViewById<AppCompatTextView>(R.id.textViewProductCompositionTitle)
                ?: throw missingViewException(this, R.id.textViewProductCompositionTitle)
        val textViewProductDescription =
            findViewById<ExpandableTextView>(R.id.textViewProductDescription)
                ?: throw missingViewException(this, R.id.textViewProductDescription)
        val textViewProductDescriptionTitle =
            findViewById<AppCompatTextView>(R.id.textViewProductDescriptionTitle)
                ?: throw missingViewException(this, R.id.textViewProductDescriptionTitle)
        binding = SurveyBinding(
            this,
            expandableLabelProductComposition,
            expandableLabelProductDescription,
            nutritionValues,
            textViewProductComposition,
            textViewProductCompositionTitle,
            textViewProductDescription,
            textViewProductDescriptionTitle,
        )
        // The inflated children are stacked top to bottom.
        orientation = VERTICAL
    }

    private fun setupWithUiModel(model: ProductCharacteristicsItemUiModel) {
        with(binding) {
            (nutritionValues as IncludeNutritionValuesBinding).run {
                // Each null value shows naValue instead. For example, a model with fats null and
                // proteins present shows naValue only in the fats view.
                model.nutritionValues.run {
                    (textViewKCals as NutritionTextView).secondaryText = kCals ?: naValue
                    (textViewKJs as NutritionTextView).secondaryText = kJs ?: naValue
                    (textViewCarbohydrates as NutritionTextView).secondaryText = carbohydrates ?: naValue
                    (textViewFats as NutritionTextView).secondaryText = fats ?: naValue
                    (textViewProteins as NutritionTextView).secondaryText = proteins ?: naValue
                }
            }

            // Composition and description each pass their own model, label and title to
            // bindSection, so their expanded states are independent.
            bindSection(
                textViewProductComposition as ExpandableTextView,
                model.composition,
                expandableLabelProductComposition as ExpandableLabel,
                textViewProductCompositionTitle as AppCompatTextView
            )

            bindSection(
                textViewProductDescription as ExpandableTextView,
                model.description,
                expandableLabelProductDescription as ExpandableLabel,
                textViewProductDescriptionTitle as AppCompatTextView
            )
        }
    }
}
