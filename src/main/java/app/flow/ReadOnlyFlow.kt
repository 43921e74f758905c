package app.flow

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** A state flow that its readers cannot change: the read side of [flow]. */
class ReadOnlyFlow<T>(flow: MutableStateFlow<T>) : StateFlow<T> by flow
