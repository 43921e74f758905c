package app.payment3

/**
 * Links are typed List<*>, so elements must be cast before use.
 */
data class GetAgreementLinksTitlesUseCaseRequestParams(
    val links: List<*>
)
