package app.payment3

/**
 * Links are typed List<*>, so elements must be cast before use.
 */
data class GetAgreementLinksTitlesUseCaseRequestParams(
    val links: List<*>
)

/** The request of the agreement links' page titles ([LinksTitleLoader]), as the SDK's offers name it. */
typealias AgreementLinksTitlesParams = GetAgreementLinksTitlesUseCaseRequestParams
