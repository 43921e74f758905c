/*
 * Bundles a ConversionTypeMapper, a CardTypeMapper and a RequestSigner so callers receive all
 * three together.
 */
package app.switchmap.loyalty

import app.wallet.card.CardTypeMapper
import signing.RequestSigner

class CardConversionMappers(
		val conversionTypeMapper: ConversionTypeMapper,
		val cardTypeToPartnerType: CardTypeMapper,
		val cardAuthCodeProvider: RequestSigner,
)
