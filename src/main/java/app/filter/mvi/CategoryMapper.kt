/*
 * Serves as an Rx mapping function whose step is chosen by kind: one step turns a filter param
 * into a Single of domain categories, and the other finds the category named in the screen
 * arguments, maps it to a UI model and ticks the preselected values.
 */
package app.filter.mvi

import app.filter.ui.FilterParam
import app.product.query.DomainFilterCategory
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.functions.Function

// kind 0 loads the categories for a filter param; any other kind picks the
// category from the screen arguments and marks its selected values
class CategoryMapper(private val viewModel: FilterViewModel, private val kind: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        @Suppress("UNCHECKED_CAST")
        return when (kind) {
            0 -> {
                val filterParam = t as FilterParam
                // Only the first emission is taken, and a completion with no items becomes an
                // error.
                viewModel.observeFilterUseCase.observe(filterParam.filterRequest).firstOrError()
            }
            else -> {
                val refineFilterEntities = t as List<DomainFilterCategory>
                val targetFilterEntity = refineFilterEntities.find { it.id == viewModel.arguments.filterCategoryId }
                // When no category has a matching id the result is null and is boxed below.
                // Sorting by a Boolean puts unticked values first and ticked ones last, keeping
                // the order within each group.
                val filterUiModel = targetFilterEntity?.let {
                    viewModel.filterCategoriesMapper.map(targetFilterEntity)
                        .let { uiModel ->
                            val updatedValues = uiModel.values.map { value ->
                                value.copy(isSelected = value.id in viewModel.arguments.selectedFilterIds)
                            }.sortedWith(compareBy { it.isSelected })

                            uiModel.copy(values = updatedValues)
                        }
                }

                // The result is boxed because RxJava allows no null items.
                ValueBox(filterUiModel)
            }
        }
    }
}
