package filters.ui

import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

/** The filters sheet's state: the filters not read yet (the skeleton), or [Data] with its UI model. */
sealed class FiltersState : StateParcelable

@Parcelize
object InitialFiltersState : FiltersState()
