/*
 * Holds the views of a product's composition and description block: for each of the two a title,
 * an expandable text and an expandable label, plus the nutrition values' own binding, all under
 * one LinearLayout root.
 */
package app.survey

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import app.nutrition.IncludeNutritionValuesBinding
import ru.av.core.widgets.expandable.ExpandableTextView
import ru.av.feature.productdetails.widgets.ExpandableLabel

/** The product's description block's views (layout view_product_details_about), found by ProductDetailsAboutView in itself. */
class SurveyBinding(
    private val rootView: LinearLayout,
    val expandableLabelProductComposition: ExpandableLabel,
    val expandableLabelProductDescription: ExpandableLabel,
    val nutritionValues: IncludeNutritionValuesBinding,
    val textViewProductComposition: ExpandableTextView,
    val textViewProductCompositionTitle: AppCompatTextView,
    val textViewProductDescription: ExpandableTextView,
    val textViewProductDescriptionTitle: AppCompatTextView,
) : ViewBinding {
    /**
     * The ViewBinding root is the LinearLayout passed in, typed as a plain View.
     */
    override fun getRoot(): View = rootView
}
