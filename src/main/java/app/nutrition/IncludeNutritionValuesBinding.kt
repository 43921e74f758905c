/*
 * Gives typed access to the views of the nutrition values layout, so callers use these fields
 * instead of looking views up by id. The three barriers and the four title views arrange the
 * sections, and the five NutritionTextView fields show the figures.
 */
package app.nutrition

import android.view.View
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView
import ru.av.feature.productdetails.widgets.NutritionTextView

/** The nutrition values' views (layout include_nutrition_values). */
class IncludeNutritionValuesBinding(
    private val rootView: ConstraintLayout,
    val barrierEnergySectionHeader: Barrier,
    val barrierNutritionSectionHeader: Barrier,
    val barrierNutritionSectionValues: Barrier,
    val textViewCarbohydrates: NutritionTextView,
    val textViewFats: NutritionTextView,
    val textViewKCals: NutritionTextView,
    val textViewKJs: NutritionTextView,
    val textViewProteins: NutritionTextView,
    val textViewEnergySectionTitle: MaterialTextView,
    val textViewEnergyUnitTitle: MaterialTextView,
    val textViewNutritionalSectionTitle: MaterialTextView,
    val textViewNutritionalUnitTitle: MaterialTextView,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout passed at construction as a plain View, as ViewBinding
     * requires.
     */
    override fun getRoot(): View = rootView
}
