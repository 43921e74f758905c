package app.store

/** What a store offers beside its shop, as StoreMapper2 reads it from the network data. */
enum class StoreFeature {
    CAFETERIA,
}
