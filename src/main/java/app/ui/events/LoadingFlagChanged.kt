package app.ui.events

/**
 * A row of the profile list took ([isLoading] true) or gave up (false) the input: the rows' focus changes, taps on a
 * row and the keyboard's done key send it; [ProfileDataViewModel] waits 50 ms for the next one and, when no row holds
 * the input any more, ends the editing (OperationCompleted).
 */
data class LoadingFlagChanged(val isLoading: Boolean) : ProfileAction()
