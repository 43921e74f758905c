package main.handler

/** The order details screen's graph, as its fragment holds it (its one implementation: [OrderDetailsFeatureImpl]). */
interface OrderDetailsFeature
