package customerinstoredi

import ru.av.feature.selvodor.screens.splash.view.SelvoDorFragment

/** The "I am in the shop" screen's graph, as its fragment asks for it. */
interface SelvoDorViewModelProvider {
    companion object {
        fun create(fragment: SelvoDorFragment): SelvoDorViewModelProvider = SelvoDorViewModelProviderImpl(fragment)
    }
}
