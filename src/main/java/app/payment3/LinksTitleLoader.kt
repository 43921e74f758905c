/*
 * Fetches a page title for each link, one request after another, and publishes the resulting
 * URL-to-title map on the view model's paymentPlanFlow.
 */
package app.payment3

import base.AppUtils
import kotlinx.coroutines.CoroutineDispatcher

class LinksTitleLoader(
	private val pageTitleApi: ContentApi,
	private val sPayDataContract: PaymentStateSink
) : AppUtils() {

	override suspend fun process(params: Any?, dispatcher: CoroutineDispatcher) {
		// Any params type other than AgreementLinksTitlesParams fails this cast.
		fetchLinkTitles(params as AgreementLinksTitlesParams)
	}

	suspend fun fetchLinkTitles(params: AgreementLinksTitlesParams) {

		val linksWithTitles = mutableMapOf<String, String>()

		// Non-String entries are skipped; a failed response leaves its URL out, and a success with
		// no body or content maps it to an empty title.
		params.links.filterIsInstance<String>().forEach { url ->
			val response = pageTitleApi.fetchContent(url)
			if (response.isSuccessful) {
				val title = response.body()?.content?.title() ?: ""
				linksWithTitles[url] = title
			}
		}

		// The sink must be a CreditViewModel, or this cast throws.
		val viewModel = (sPayDataContract as CreditViewModel)
		viewModel.paymentPlanFlow.value = linksWithTitles
	}

}
