/*
 * Action asking the family screen to show the given section.
 */
package family4

internal data class SwitchToggle(val toggleState: ToggleSection) : FamilyAction()
