/*
 * Parses the plan response's offer text and hands the parsed links to the view model's links
 * processor, while a null response or offer text returns null and processes nothing.
 */
package app.payment3

import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

internal class PaymentPlanOfferLambda(private val owner: OrderBnplViewModel) {
    suspend operator fun invoke(result: PaymentPlanBnplResponseBody?): ParsedStringData? {
        val parsed = result?.offerText?.let { OfferTextParser.parse(it) }
        return parsed?.also { owner.linksProcessor.process(
            AgreementLinksTitlesParams(it.links),
        ci.v0_2.c
        ) }
    }
}
