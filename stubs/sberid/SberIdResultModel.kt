// Stand-in for the bank's sign-in result (its sign-in SDK is not served): the member the tree reads.
package sberid

/** The bank's answer to the payer's sign-in: the code that the SDK authorizes the payment with (none: not signed in). */
data class SberIdResultModel(val authCode: String?)
