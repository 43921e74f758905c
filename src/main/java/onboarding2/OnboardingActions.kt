package onboarding2

/** The primary (next, or "I am an adult") button of the open step. */
object PrimaryButtonClick : MarkdownInfoItemUiModel()

/** The secondary (skip, or "not an adult") button of the open step. */
object SecondaryButtonClick : MarkdownInfoItemUiModel()

/** The pager settled on the step at [position]. */
data class StepSelected(val position: Int) : MarkdownInfoItemUiModel()

/** The skip dialog's confirmation: onboarding closes and is kept as passed. */
object SkipConfirmed : MarkdownInfoItemUiModel()

/** Asks the screen to show the next step. */
object NavigationButtonToDuplicateProductUiModel : ItemsWrapper()

/** Asks the screen to close onboarding. */
object CloseOnboarding : ItemsWrapper()
