package instore

/** The "I'm in the store" sheet's graph: what its view model's provider reads its dependencies from. */
interface CustomerInStoreComponent
