package sortingdi

import ru.av.feature.sorting.screens.sorting.view.SortingFragment

/** The sorting screen's graph, one per fragment. */
internal interface SortingComponent {
    companion object {
        fun create(fragment: SortingFragment): SortingComponent = SortingComponentImpl(fragment)
    }
}
