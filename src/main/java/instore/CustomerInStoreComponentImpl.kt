package instore

/** The sheet's graph over the app-level component (`app.contract.AppComponent`, which the provider reads it as). */
class CustomerInStoreComponentImpl(val appComponent: Any) : CustomerInStoreComponent
