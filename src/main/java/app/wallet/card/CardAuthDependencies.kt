/*
 * Groups a RequestSigner and a CardTypeMapper so both can be passed as one object.
 */
package app.wallet.card

import signing.RequestSigner

class CardAuthDependencies(
    val cardAuthCodeProvider: RequestSigner,
    val cardTypeToPartnerType: CardTypeMapper,
)
