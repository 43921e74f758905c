package app.selvodor.di

import app.notification.state.CustomerInStoreViewModel

/** Makes the in-store notification's view model (`CustomerInStoreViewModelProvider` does, in the fragment's store). */
interface CustomerInStoreViewModelCreator {
    fun createViewModel(): CustomerInStoreViewModel
}
