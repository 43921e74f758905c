/*
 * Event carrying an ErrorEntity, with data-class equality and copy.
 */
package app.payment3

import spay.sdk.domain.model.response.ErrorEntity

internal data class ShowCreateOtpSdkResultError(
    val errorResponse: ErrorEntity,
) : Event()
