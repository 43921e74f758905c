// The stand-in backend's one registry of endpoint files: each area of the app adds its file here.
package server

object Endpoints {
    val areas: List<Area> = listOf(
        StartEndpoints,
        DataEndpoints,
        AuthEndpoints,
        ProfileEndpoints,
        CartEndpoints,
        AddressEndpoints,
        OrderEndpoints,
        StoreEndpoints,
        TimeslotEndpoints,
        CatalogEndpoints,
        FeedEndpoints,
        LoyaltyEndpoints,
        FamilyEndpoints,
        CheckoutEndpoints,
        PaymentEndpoints,
        PushEndpoints,
        MoreEndpoints,
        RegionEndpoints,
        OnboardingEndpoints,
        MainCardEndpoints,
        ExchangeEndpoints,
        TransferEndpoints,
        QuestionnaireEndpoints,
        ProductEndpoints,
        RedeemEndpoints,
        CartPromoEndpoints,
    )
}
