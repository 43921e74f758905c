package app.order.summary

import ru.av.data.source.network.RuntimeSubtype

/** Where an order was made: online (delivery or pick-up) or in a shop (a receipt); its short form's JSON "type". */
enum class OrderChannel(override val subtype: Class<out OrderShortNetworkData>) : RuntimeSubtype<OrderShortNetworkData> {
    ONLINE(OnlineOrderShortNetworkData::class.java),
    OFFLINE(OfflineOrderShortNetworkData::class.java);

    override val label: String get() = name
}
