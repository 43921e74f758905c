package app.charity.repo

import api.CartApi

/** The cart's network side: the cart API that the cart repository calls. */
interface NetworkSource {
    val api: CartApi
}
