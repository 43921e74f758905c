package filters.di

import filtersdi.FiltersComponentImpl
import ru.av.feature.filters.screens.filters.view.FiltersFragment

/** The filters sheet's graph, one per fragment. */
internal interface FiltersComponent {
    companion object {
        fun create(fragment: FiltersFragment): FiltersComponent = FiltersComponentImpl(fragment)
    }
}
