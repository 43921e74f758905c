package app.ui.events

/**
 * The birth date's picker steps of the profile screen: SHOW asks for the warning that the date is set once (the
 * picker waits, the loading flag cleared), HIDE sets the loading flag again, NONE changes nothing.
 */
sealed class ProfileLoadingAction : ProfileAction() {
    object SHOW : ProfileLoadingAction()
    object HIDE : ProfileLoadingAction()
    object NONE : ProfileLoadingAction()
}
