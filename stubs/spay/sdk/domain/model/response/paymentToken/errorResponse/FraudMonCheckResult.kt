// Stand-in for the SberPay SDK's fraud monitoring answer (no registry serves the SDK): the fields its screens read.
package spay.sdk.domain.model.response.paymentToken.errorResponse

/** The bank's fraud monitoring verdict on a payment, with the texts of the form it asks the payer to answer. */
data class FraudMonCheckResult(val formParameters: FormParameters?)

/** The texts (and the bank's page for the payer, `cybercabinetUrlAndroid`) of a fraud monitoring form. */
data class FormParameters(
    val header: String? = null,
    val text: String? = null,
    val textDecline: String? = null,
    val buttonConfirmText: String? = null,
    val buttonDeclineText: String? = null,
    val buttonInformText: String? = null,
    val cybercabinetUrlAndroid: String? = null,
)
