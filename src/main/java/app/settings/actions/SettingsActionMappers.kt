package app.settings.actions

import app.events2.Action2
import app.settings7.MessageActionWrapper
import updates.MessageFragmentAction

/** Turns the settings screen's dialogs' actions into the settings view model's actions. */
object SettingsActionMappers {

    /** The receipt confirmation sheet's answers reach the view model wrapped as [MessageActionWrapper]. */
    @JvmField
    val RECEIPT_CONFIRMATION: (Action2) -> Action2? = { action ->
        (action as? MessageFragmentAction)?.let(::MessageActionWrapper)
    }
}
