// Stand-in for the chat SDK's coroutine helpers (the SDK is not served by any registry).
package edna.chatcenter.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> withMainContext(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)

fun isRunningUiTest(): Boolean = false
