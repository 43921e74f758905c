package ru.av.data.source.network.models.orderhistory.details

import ru.av.data.source.network.RuntimeSubtype

/** The order details' JSON "type": online or in a shop, and the class each reads into. */
enum class OrderDetailsSubtype(override val subtype: Class<out OrderDetailsNetworkData>) : RuntimeSubtype<OrderDetailsNetworkData> {
    ONLINE(OnlineOrderDetailsNetworkData::class.java),
    OFFLINE(OfflineOrderDetailsNetworkData::class.java);

    override val label: String get() = name
}
