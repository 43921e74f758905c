package app.events4

import app.module.Effect
import app.style.CartClearData

/** One-off effects of the order details screen, which its fragment's observer shows. */
sealed class OrderDetailsEffect : Effect

/** Opens [url] in the browser. */
data class OpenUrlEffect(val url: String) : OrderDetailsEffect()

/** Shows the snackbar [message] (its model) in the screen's snackbar container. */
data class ShowMessageEffect(val message: CartClearData) : OrderDetailsEffect()

/** The customer is in the store: the store was told, a snackbar says so. */
object CustomerInStoreEffect : OrderDetailsEffect()
