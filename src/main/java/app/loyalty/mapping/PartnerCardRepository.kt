/*
 * Loads a partner card's details from the network source and converts them into the domain
 * CardInfo. getCardsByType first translates the requested CardType into a partner type and then
 * queries the CardRepository. It maps the reply's subtype back to a CardType and copies each
 * privilege into a Privilege. The result is a lazy RxJava Single: no request runs until it is
 * subscribed.
 */
package app.loyalty.mapping

import app.card3.CardRepository
import app.wallet.card.BarcodeCardMapper
import app.wallet.card.CardAuthDependencies
import app.wallet.card.CardTypeMapper
import app.wallet.card.PrivilegeCardMapper
import bonus.account.Privilege
import nornetra.BarcodesProcessorHolder
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import loyalty.card.CardInfo
import loyalty.card.CardType
import profile3.CardSubtype

class PartnerCardRepository(
    private val networkSource: CardRepository,
    private val memorySource: BarcodesProcessorHolder,
    private val cardTypeToPartnerTypeMapper: CardTypeMapper,
    private val cardInfoMapper: PrivilegeCardMapper,
    private val addCardRequestMapper: CardAuthDependencies,
    private val dynamicBarcodeMapper: BarcodeCardMapper
) : loyalty.domain.CardRepository {

    /**
     * A BehaviorSubject replays its most recent card list to each new subscriber.
     */
    val cardsStream: Subject<List<CardInfo>> = BehaviorSubject.create()

    fun getCardsByType(cardType: CardType): Single<CardInfo> {
        // The mapper decides which partner type is queried. The same value, and its value
        // property, are both passed to the network call.
        val partnerType = cardTypeToPartnerTypeMapper.toPartnerType(cardType)
        // map runs only when the network Single succeeds. A network error passes through map
        // unchanged as the Single's error.
        return networkSource.getPartnerCardInfo(partnerType, partnerType.value).map {
            CardInfo(
                partnerType = it.partnerType.let {
                    // This when is used as a value, so it must cover every CardSubtype constant.
                    // For example, MAIN becomes PLASTIC.
                    when (it) {
                        CardSubtype.AEROFLOT -> CardType.AEROFLOT
                        CardSubtype.FAMILY -> CardType.FAMILY
                        CardSubtype.MAIN -> CardType.PLASTIC
                        CardSubtype.VIRTUAL -> CardType.VIRTUAL
                    }
                },
                hyperMessage = it.hyperMessage,
                partnerSiteUrl = it.partnerSiteUrl,
                partnerLKUrl = it.partnerLKUrl,
                supportPhone = it.supportPhone,
                privileges = it.privileges.map {
                    // Each privilege's image becomes imageUrl and its text is copied. An empty
                    // list gives an empty privileges list.
                    Privilege(
                        imageUrl = it.image,
                        text = it.text
                    )
                }
            )
        }
    }

}
