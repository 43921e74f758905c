// Stand-in for the SberPay SDK's fraud monitoring verdict model (no registry serves the SDK).
package spay.sdk.domain.model

/** The payer's answer to a fraud review (`CONFIRMED_GENUINE`), which the next pay call carries to the bank. */
data class FraudMonInfo(val verdict: String)
