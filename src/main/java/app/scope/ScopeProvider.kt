package app.scope

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** The scope of a view model, cancelled when it is cleared. */
object ScopeProvider {
    fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
}
