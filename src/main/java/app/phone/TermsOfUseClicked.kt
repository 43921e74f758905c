/*
 * Action naming a legal document, whose URL PhoneViewModel opens as OpenBrowser.
 */
package app.phone

import ui.model2.LegalDocumentType

data class TermsOfUseClicked(
    val termAndCondition: LegalDocumentType
): PhoneAction()
