package app.location.di

import app.db.DefaultValues
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Provider
import location.holders.GetLocationUseCase
import ru.av.feature.seltafen.presentation.LocationViewModelDelegateImpl as LocationStore
import ru.av.feature.seltafen.presentation.LocationViewModelDelegate
import ru.av.feature.seltafen.view.LocationUiDelegateImpl

/**
 * Which object is built depends on index, so the provider must supply the type that index expects,
 * or the cast fails with ClassCastException.
 */
class LocationDelegateFactory(
    val module: DefaultValues,
    val provider: Provider<*>,
    val index: Int
) : Provider<Any> {

    // index 0 builds the UI delegate, any other index builds the location store
    override fun get(): Any = when (index) {
        0 -> {
            val viewModelDelegate = provider.get() as LocationViewModelDelegate
            LocationUiDelegateImpl(viewModelDelegate)
        }
        else -> {
            val getLocationUseCase = provider.get() as GetLocationUseCase
            // Every call builds a new store with its own new CompositeDisposable.
            LocationStore(getLocationUseCase, CompositeDisposable())
        }
    }

}
