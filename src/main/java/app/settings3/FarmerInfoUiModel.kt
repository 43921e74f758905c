package app.settings3

import androidx.transition.ChangeBounds
import androidx.transition.TransitionSet

/** The base of Settings2 (the shared-element transition settings): the shared view moves to its new bounds. */
open class FarmerInfoUiModel : TransitionSet() {
    init {
        addTransition(ChangeBounds())
    }
}
