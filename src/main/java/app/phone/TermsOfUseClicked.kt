package app.phone

import ui.model2.TermAndCondition

/**
 * Handled by routing an OpenBrowser effect with the term's url.
 */
data class TermsOfUseClicked(
    val termAndCondition: TermAndCondition
): PhoneAction()
