package family4

/** The navigation bar's back button on the family screen. */
internal object NavigateBack : FamilyAction()
