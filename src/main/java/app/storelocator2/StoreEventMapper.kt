/*
 * Maps an incoming value to a store request, with variant choosing how it is read. Variant 0 casts
 * it to a filter change. Any other variant casts it to coordinates and asks with an empty id list.
 */
package app.storelocator2

import app.filter.ui.OnFilterChanged
import app.mapping.FilteredStoresMapper
import eh.i_2
import location.Coordinates

/** Загружаем точки при смене фильтров или местоположения */
class StoreEventMapper(private val owner: StoreLocatorViewModel, private val variant: Int) : i_2<Any, Any> {

    override fun apply(t: Any): Any {
        when (variant) {
            0 -> {
                val event = t as OnFilterChanged
                // Collects the ids of the selected values across every filter. For example, filter
                // A with values 1 (selected) and 2, and filter B with 3 (selected), gives [1, 3].
                return owner.getStoresUseCase(event.filters.flatMap { it.values }.filter { it.isSelected }.map { it.id })
                            .e(owner.disposables)
                            .I(yh.e_2.c)
                            .A(FilteredStoresMapper(20, owner, event))
            }
            else -> {
                t as Coordinates
                return owner.getStoresUseCase(emptyList())
            }
        }
    }

}
