package mappers

import app.bravelin.ScreenEvent
import app.carousel2.SpecsTab
import app.events2.Action2
import family4.SwitchToggle
import family4.ToggleSection
import toggle.OnItemSelectedAction
import togglebutton.ui.FirstTextItem
import togglebutton.ui.SecondTextItem
import togglebutton.ui.SimpleToggleItemUiModel

/** The screens' action mappers: each turns a view's action into the one its screen takes, or null to drop it. */
object ActionMappers {
    /** The promo details' error stub (PromoDetailsFragment): its button's ScreenEvent reloads the promo. */
    val cartEntryActionMapper: (Action2) -> Action2? = { action -> if (action is ScreenEvent) SpecsTab.INSTANCE else null }

    /** The family screen's toggle (FamilyFragment): the item chosen switches the section (the merged ViewBindingFactory's last kind). */
    val familyMembersMapper: (Action2) -> Action2 = { action ->
        // This when has no else, so it compiles only while these two classes cover every
        // toggle type. A new toggle type needs a branch here.
        when (((action as OnItemSelectedAction).item as SimpleToggleItemUiModel).item) {
            is FirstTextItem -> SwitchToggle(ToggleSection.INVITATIONS)
            is SecondTextItem -> SwitchToggle(ToggleSection.BENEFITS)
        }
    }
}
