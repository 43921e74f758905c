package tp

import app.network2.PriceNetworkData

/** A price as the server sends it ([finalPriceData]) with, where there is one, the price before discounts. */
data class CompositePrice(val finalPriceData: PriceNetworkData?, val notFinalPriceData: PriceNetworkData?)
