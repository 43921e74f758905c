package app.filter.mvi

import app.module.Effect
import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

/** The filter search page's state: nothing read yet, or its filter's values ([FilterScreenState]). */
abstract class FilterState : StateParcelable

/** Before the filter's values are read: the page's views stay as they are. */
@Parcelize
object EmptyFilterState : FilterState()

/** What the page does once, beside its state: a value's tap hides the keyboard, a clear empties the search field. */
sealed class FilterEffect : Effect

object ItemClickEffect : FilterEffect()

object ClearSelectionEffect : FilterEffect()
