/*
 * Navigation event asking to open the given payment URL.
 */
package app.checkout.state

data class OpenPaymentUrl(val url: kotlin.String) :
    NavigationEvent() {

}
