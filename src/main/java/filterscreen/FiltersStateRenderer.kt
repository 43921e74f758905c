/*
 * Draws a FiltersState onto a FiltersFragment: the initial state shows the skeleton, while a data
 * state fills the list adapter, counter badge and reset button. The apply button either shows
 * progress or gets an enabled flag and a text built from the selected and matching-product counts,
 * styled by the provider's kind.
 */
package filterscreen

import android.content.Context
import android.view.View
import filterbutton.FilterButtonPropertiesProvider
import filters.ui.Data as DataState
import filters.ui.FiltersState
import filters.ui.InitialFiltersState
import ru.av.feature.filters.screens.filters.view.FiltersFragment
import ru.av.vkusomania.R

/**
 * As a function type it acts as the state consumer itself; each call redraws every bound view from
 * the given state.
 */
internal class FiltersStateRenderer(private val fragment: FiltersFragment) : (FiltersState) -> Unit {

    override fun invoke(state: FiltersState) {
        when (state) {
            is InitialFiltersState -> fragment.showSkeleton()
            is DataState -> with(state.uiModel) {
                fragment.adapter.submitList(filters)
                // With no selections the badge is hidden rather than emptied, though its text is
                // still set to the count.
                fragment.binding.filtersTextViewSelectedCounter.visibility =
                    if (selectedValuesCount > 0) View.VISIBLE else View.GONE
                fragment.binding.filtersTextViewSelectedCounter.text = selectedValuesCount.toString()
                fragment.binding.filtersLayoutApplyFilters.visibility = View.VISIBLE
                fragment.binding.filtersButtonResetFilters.isEnabled = selectedValuesCount > 0
                fragment.binding.filtersSkeletonView.showOriginal()
                fragment.binding.filtersSkeletonView.visibility = View.GONE

                // While loading only progress starts; the button's enabled flag and text keep
                // their earlier values until a non-loading state arrives.
                if (this.isLoading) {
                    fragment.binding.filtersButtonApplyFilters.startProgress()
                } else {
                    fragment.binding.filtersButtonApplyFilters.stopProgress()
                    fragment.binding.filtersButtonApplyFilters.isEnabled = suitableProductsCount > 0

                    // Throws ClassCastException if the model carries another provider type; the
                    // provider supplies both the Context for resources and the kind.
                    val provider = filterButtonPropertiesProvider as FilterButtonPropertiesProvider
                    val context: Context = provider.context
                    // kind selects how the apply button text is built
                    fragment.binding.filtersButtonApplyFilters.text = when (provider.kind) {
                        0 -> {
                            when {
                                // Kind 0 example: 0 selected with 120 matches gives the show-all
                                // text, 2 selected with 120 matches gives the plural for 120, and
                                // 0 matches gives the disabled text whatever is selected.
                                selectedValuesCount <= 0 && suitableProductsCount > 0 -> {
                                    context.getString(R.string.show_all_products_filters_apply_button_text)
                                }
                                suitableProductsCount > 0 -> {
                                    context.resources.getQuantityString(
                                        R.plurals.filter_apply_button_enabled_state_plurals,
                                        suitableProductsCount,
                                        suitableProductsCount
                                    )
                                }
                                else -> {
                                    context.getString(R.string.filters_apply_button_disabled_state_text)
                                }
                            }
                        }
                        else -> {
                            if (suitableProductsCount > 0) {
                                // Other kinds: with 5 matches the format string gets 5 and the
                                // results plural chosen for 5.
                                context.getString(R.string.default_filters_button_enabled_state_text).format(
                                    suitableProductsCount,
                                    context.resources.getQuantityString(R.plurals.results, suitableProductsCount)
                                )
                            } else {
                                context.getString(R.string.filters_apply_button_disabled_state_text)
                            }
                        }
                    }
                }
            }
            InitialFiltersState -> fragment.showSkeleton()
        }
    }
}
