package mappers

import app.bravelin.ScreenEvent
import app.carousel2.SpecsTab
import app.events2.Action2

/** The screens' action mappers: each turns a view's action into the one its screen takes, or null to drop it. */
object ActionMappers {
    /** The promo details' error stub (ObroRixFragment): its button's ScreenEvent reloads the promo. */
    val cartEntryActionMapper: (Action2) -> Action2? = { action -> if (action is ScreenEvent) SpecsTab.INSTANCE else null }
}
