// Stand-in for the SberPay SDK's error kinds (not served): the ones the tree's copy of the SDK maps and reads.
package spay.sdk.domain.model.response

sealed class ErrorEntity {
    /** The server's own refusal, with its text. */
    data class ApiError(val description: String?) : ErrorEntity()

    class BadRequest : ErrorEntity()

    object Unauthorized : ErrorEntity()
    object NotFound : ErrorEntity()
    object AccessDenied : ErrorEntity()
    object ServiceUnavailable : ErrorEntity()
    object UnknownApiResult : ErrorEntity()
    object NoInternet : ErrorEntity()
    object TimeOut : ErrorEntity()
    object NoBnplResponse : ErrorEntity()
    object PayBnplPartsFail : ErrorEntity()
    object Unknown : ErrorEntity()
}
