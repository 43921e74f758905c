package app.loyalty3

/** The details of the online-shopping loyalty programme, subscribed or not, under its title. */
abstract class EcomLoyaltyDetails : ContentDetails() {

    abstract val title: String
}
