/*
 * Screen action to open the BNPL agreement at the given uri, in DEFAULT mode unless another mode
 * is passed.
 */
package app.payment3

internal data class ShowOrderBnplAgreementScreen(
    val mode: PaymentFlowConfiguration.DefaultOptionA = PaymentFlowConfiguration.DefaultOptionA.DEFAULT,
    val uri: String
) : ScreenAction()
