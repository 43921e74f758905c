package app.content.network

/** The content block of an offer, news item, favourite product, hybrid offer, stamp programme or roulette. */
abstract class ContentNetworkData : BaseContent()
