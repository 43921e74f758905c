package api

import bh.a_2
import bh.t_2
import app.annotations.n_2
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
import app.annotations.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CardsApi {

    /**
     * Enum query values go through toString unless a converter factory supplies another form.
     */
    @GET("profile/cards/exchange/info")
    fun getExchangeInfo(@Query("conversionType") conversionType: ExchangeRequestNetworkData.ConversionType): t_2<ExchangeNetworkData>

    @GET("profile/cards")
    fun getCards(@Query("withBonus") withBonuses: Boolean): t_2<ProfileNetworkData>

    /**
     * Root-relative path, unlike the base-relative profile calls.
     */
    @GET("/pay/ddp")
    fun getDdp(): a_2

    @POST("profile/cards/wallet")
    fun updateWallet(@Body request: WalletBucketNetworkData): a_2

    @POST("profile/cards")
    fun addCard(@Body card: AddPartnerCardRequestNetworkData): a_2

    /**
     * The leading slash resolves against the host root, not the base URL path.
     */
    @GET("/profile/cards/dynamic")
    fun getDynamicCard(): t_2<DynamicBarcodeListNetworkData>

    @POST("profile/cards/select")
    fun selectCard(@Body request: MainActiveCardSelectionNetworkData): a_2

    @POST("profile/cards/transfer/bonus")
    fun transferBonuses(@Body request: TransferRequestNetworkData): t_2<TransferResultNetworkData>

    @POST("profile/cards/exchange/convert")
    fun convertExchange(@Body request: ExchangeRequestNetworkData): a_2

    /**
     * partnerType goes through the same toString conversion as other enum query values.
     */
    @GET("profile/cards/init")
    fun getCardsInit(@Query("partnerType") partnerType: CardSubtype,
                     @Query("cardType") cardType: String): t_2<List<PartnerCardNetworkData>>

    /**
     * The card number travels in the URL query, not in a body.
     */
    @n_2("profile/cards")
    fun bindCard(@Query("cardNumber") cardNumber: String, @Query("partnerType") partnerType: CardSubtype): a_2

    /**
     * Takes the same request type as transferBonuses.
     */
    @POST("profile/cards/transfer/check/phone")
    fun checkPhoneForTransfer(@Body request: TransferRequestNetworkData): a_2
}
