/*
 * Creates view models by looking up the requested class in a map of providers and returning that
 * provider's get result.
 */
package app.payment3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(
    private val viewModels: Map<Class<*>, @JvmSuppressWildcards Provider<*>?>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class absent from the map, or mapped to a null provider, yields null here.
        val vm = viewModels[modelClass]?.get()
        return vm as T
    }
}
