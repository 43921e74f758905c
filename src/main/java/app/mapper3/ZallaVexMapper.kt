package app.mapper3

import app.coupon.OfferDetailsMapper
import io.offers.mapping.ButtonConfig

/**
 * Pairs the punch card mapper with the popup config in one value.
 */
class ZallaVexMapper(
    val punchCardObjectMapper: OfferDetailsMapper,
    val popUpNetworkDataMapper: ButtonConfig
)
