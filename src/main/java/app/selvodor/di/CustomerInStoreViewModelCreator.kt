package app.selvodor.di

import app.notification.state.SelvoDorViewModel

/** Makes the in-store notification's view model (`SelvoDorViewModelProvider` does, in the fragment's store). */
interface SelvoDorViewModelCreator {
    fun createViewModel(): SelvoDorViewModel
}
