package app.dispatch2

/**
 * The store features' mapper that the graph hands StoreFeatureMapper; the features themselves are read inline
 * by StoreMapper2 (kind 0), so it has no member of its own.
 */
class StoreNetworkDataToStoreFeatureMapper
