// Stand-in for the payment SDK's request body of the one-time code's confirmation (the SDK is not served): the tree's use-case
// parameters carry it, and no file of the tree builds one or reads a field of it, so it holds none.
package spay.sdk.domain.model.request

class ConfirmOtpRequestBody
