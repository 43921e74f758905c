package base

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The payment SDK's shared parent of its use cases and of some of its screens' events (one class that R8 merged the
 * parents into): a use case does its work in [process].
 */
abstract class AppUtils {
    open suspend fun process(params: Any?, dispatcher: CoroutineDispatcher) = Unit
}
