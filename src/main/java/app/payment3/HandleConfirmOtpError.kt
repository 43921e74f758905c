/*
 * Screen action that carries one ErrorEntity from a failed response.
 */
package app.payment3

import spay.sdk.domain.model.response.ErrorEntity

data class HandleConfirmOtpError(
  val errorResponse: ErrorEntity
) : ScreenAction()
