package customerinstoredi

import ru.av.feature.selvodor.screens.splash.view.CustomerInStoreFragment

/** The "I am in the shop" screen's graph, as its fragment asks for it. */
interface CustomerInStoreViewModelProvider {
    companion object {
        fun create(fragment: CustomerInStoreFragment): CustomerInStoreViewModelProvider = CustomerInStoreViewModelProviderImpl(fragment)
    }
}
