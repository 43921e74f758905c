// Stand-in for the SberPay SDK's data of a sign-in at its bank (the SDK is not served): the members the tree sets.
package spay.sdk.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the SDK's bank screen (`app.ui.FakeBankFragment`) hands the bank's page (`spay.sdk.RedirectActivity`): the
 * payment session's [state] and [nonce], which the bank's sign-in is for, and its page.
 */
@Parcelize
data class FakeBankAuthData(
    val showWebView: Boolean,
    val state: String?,
    val nonce: String?,
    val webData: String,
) : Parcelable
