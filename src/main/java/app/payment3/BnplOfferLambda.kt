/*
 * Turns the offer text of a BNPL plan response into parsed text and asks the view model for the
 * titles of its links.
 */
package app.payment3

import ci.v0_2
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

fun interface BnplOfferLambda {
    suspend operator fun invoke(offerText: PaymentPlanBnplResponseBody?): ParsedStringData?
}

class BnplOfferLambdaImpl(private val viewModel: BnplViewModel) : BnplOfferLambda {

    /**
     * Returns null when the response or its offerText is null. Titles are requested only when
     * parsing gives a result.
     */
    override suspend fun invoke(data: PaymentPlanBnplResponseBody?): ParsedStringData? {
        val parsedText = data?.offerText?.let { SpannedTextParser.parse(it) }
        if (parsedText != null) {
            viewModel.agreementLinksTitlesUseCase(AgreementLinksTitlesParams(parsedText.links), v0_2.c)
        }
        return parsedText
    }
}
