/*
 * Endpoints for the user's partner cards: listing, adding, binding, selecting and removing them,
 * the card wallet, dynamic barcodes, and moving bonuses by transfer or exchange. profile/cards is
 * one resource reached by GET, POST, PATCH and DELETE, and the last two name the card by number
 * and partner type in the query. Every call returns a Single or Completable, so nothing is sent
 * until the caller subscribes.
 */
package api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.PATCH
import partner.network.AddPartnerCardRequestNetworkData
import partner.network.DynamicBarcodeListNetworkData
import partner.network.ExchangeNetworkData
import partner.network.ExchangeRequestNetworkData
import partner.network.MainActiveCardSelectionNetworkData
import partner.network.TransferRequestNetworkData
import partner.network.TransferResultNetworkData
import partner.network.WalletBucketNetworkData
import profile3.CardSubtype
import profile3.PartnerCardNetworkData
import profile3.ProfileNetworkData
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CardsApi {

    @GET("profile/cards/exchange/info")
    fun getExchangeInfo(@Query("conversionType") conversionType: ExchangeRequestNetworkData.ConversionType): Single<ExchangeNetworkData>

    @GET("profile/cards")
    fun getCards(@Query("withBonus") withBonuses: Boolean): Single<ProfileNetworkData>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than under the
     * base URL's path; the same holds for the dynamic-card call.
     */
    @GET("/pay/ddp")
    fun getDdp(): Completable

    @POST("profile/cards/wallet")
    fun updateWallet(@Body request: WalletBucketNetworkData): Completable

    @POST("profile/cards")
    fun addCard(@Body card: AddPartnerCardRequestNetworkData): Completable

    @GET("/profile/cards/dynamic")
    fun getDynamicCard(): Single<DynamicBarcodeListNetworkData>

    @POST("profile/cards/select")
    fun selectCard(@Body request: MainActiveCardSelectionNetworkData): Completable

    @POST("profile/cards/transfer/bonus")
    fun transferBonuses(@Body request: TransferRequestNetworkData): Single<TransferResultNetworkData>

    @POST("profile/cards/exchange/convert")
    fun convertExchange(@Body request: ExchangeRequestNetworkData): Completable

    @GET("profile/cards/init")
    fun getCardsInit(@Query("partnerType") partnerType: CardSubtype,
                     @Query("cardType") cardType: String): Single<List<PartnerCardNetworkData>>

    @PATCH("profile/cards")
    fun bindCard(@Query("cardNumber") cardNumber: String, @Query("partnerType") partnerType: CardSubtype): Completable

    /**
     * Takes the same transfer request body as transferBonuses but only completes or fails, with no
     * result to read.
     */
    @POST("profile/cards/transfer/check/phone")
    fun checkPhoneForTransfer(@Body request: TransferRequestNetworkData): Completable

    /** Removes a partner card of the user's account (the cards screen's remove option). */
    @DELETE("profile/cards")
    fun removeCard(@Query("cardNumber") cardNumber: String, @Query("partnerType") partnerType: CardSubtype): Completable
}
