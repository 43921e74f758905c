package app.card3

import android.content.SharedPreferences
import api.CardsApi
import app.rx.operators.ValueBox
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.BehaviorProcessor
import loyalty.CardRepository
import loyalty.card.DynamicBarcode
import loyalty.card.DynamicBarcodeList
import network.error.NetworkApiException
import ru.av.domain.entities.exception.DdpNotConfiguredException

class CardRepositoryImpl(val cardApi: CardsApi, preferences: SharedPreferences):CardRepository{

    /** When the cards were last refreshed, kept in the app's preferences. */
    val cardStorage = CardStorage(preferences)

    /** The dynamic barcodes of the user's card as last loaded ([refreshDynamicBarcode]); empty at first and once hidden. */
    val dynamicBarcodeSource: BehaviorProcessor<ValueBox<DynamicBarcodeList?>> = BehaviorProcessor.createDefault(ValueBox(null))

    fun loadDynamicBarcode(): Flowable<ValueBox<DynamicBarcodeList?>> = dynamicBarcodeSource

    /** Drops the shown barcodes and checks the instant payment is set up (404/406: [DdpNotConfiguredException]). */
    fun hideDynamicBarcode(): Completable = cardApi.getDdp()
        .doOnSubscribe { dynamicBarcodeSource.onNext(ValueBox(null)) }
        .onErrorResumeNext { Completable.error(ddpError(it)) }

    /** Loads the card's barcodes, each with its validity window, in the server's order. */
    fun refreshDynamicBarcode(): Completable = cardApi.getDynamicCard()
        .map { list -> DynamicBarcodeList(list.cardNumber, ArrayList(list.barcodes.map { DynamicBarcode(it.number, it.startDate, it.expirationDate) })) }
        .doOnSuccess { dynamicBarcodeSource.onNext(ValueBox(it)) }
        .ignoreElement()

    /** Removes the card [cardNumber]; the card's type names the partner program the server removes it from. */
    fun removeCard(cardNumber: String, cardType: loyalty.card.CardType): Completable = cardApi.removeCard(cardNumber,
        when (cardType) {
            loyalty.card.CardType.AEROFLOT -> profile3.CardSubtype.AEROFLOT
            loyalty.card.CardType.FAMILY -> profile3.CardSubtype.FAMILY
            loyalty.card.CardType.VIRTUAL -> profile3.CardSubtype.VIRTUAL
            else -> profile3.CardSubtype.MAIN
        })

    /** Makes [cardNumber] the main card; with [transferBonuses] the other card's bonuses go over to it. */
    fun selectMainCard(cardNumber: String, transferBonuses: Boolean): Completable =
        cardApi.selectCard(partner.network.MainActiveCardSelectionNetworkData(cardNumber, transferBonuses))

    /**
     * The partner program's info for a card type (the add-card screen's rows): its site, support phone and
     * privileges, as the server answers for the type's partner program (what the tree's PartnerCardRepository reads).
     */
    fun getCardsByType(cardType: loyalty.card.CardType): io.reactivex.rxjava3.core.Single<loyalty.card.CardInfo> {
        val partnerType = app.wallet.card.CardTypeMapper().toPartnerType(cardType)
        return cardApi.getCardsInit(partnerType, partnerType.name).map { cards ->
            val it = cards.first()
            loyalty.card.CardInfo(
                cardType,
                hyperMessage = it.hyperMessage,
                partnerSiteUrl = it.partnerSiteUrl,
                partnerLKUrl = it.partnerLKUrl,
                supportPhone = it.supportPhone,
                privileges = it.privileges.map { privilege -> bonus.account.Privilege(privilege.image, privilege.text) },
            )
        }
    }

    class CardStorage(private val preferences: SharedPreferences) {
        fun deleteRefreshProperties() {
            preferences.edit().remove(KEY_REFRESHED_AT).apply()
        }
    }

    companion object{
        /**
         * Set of HTTP status codes: 404 Not Found and 406 Not Acceptable.
         */
        val ignoredStatusCodes = setOf(404, 406)

        /** An answer with one of [ignoredStatusCodes] means the instant payment is not set up; other errors stay. */
        fun ddpError(throwable: Throwable): Throwable =
            if (ignoredStatusCodes.contains((throwable as? NetworkApiException)?.httpCode)) DdpNotConfiguredException(throwable) else throwable

        private const val KEY_REFRESHED_AT = "ru.av.data.source.preferences.source.cards.REFRESHED_AT"
    }

}
