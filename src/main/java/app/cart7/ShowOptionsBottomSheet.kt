package app.cart7

import app.module.Effect
import app.screen.OptionsFragmentUiModel

/**
 * Effect that asks for an options bottom sheet built from the given model; equality, hashing and
 * toString use only that model, so two effects carrying equal models compare equal.
 */
internal class ShowOptionsBottomSheet(val optionsUiModel: OptionsFragmentUiModel) : Effect {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShowOptionsBottomSheet) return false
        if (optionsUiModel != other.optionsUiModel) return false
        return true
    }

    override fun hashCode(): Int {
        return optionsUiModel.hashCode()
    }

    override fun toString(): String {
        return "ShowOptionsBottomSheet(optionsUiModel=" + optionsUiModel + ")"
    }
}
