package onboarding2

/** The onboarding screen's dialog answers. */
abstract class OnboardingAction : MarkdownInfoItemUiModel() {

    /** The skip dialog was dismissed without confirming: the steps stay open as they were. */
    object DIALOG_CANCEL : OnboardingAction()
}
