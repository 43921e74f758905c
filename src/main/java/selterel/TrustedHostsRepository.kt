package selterel

import api.SelteRelApi

/**
 * Only holds the API it was given. It has no methods of its own.
 */
class SelteRelRepository(
        val selteRelApi: SelteRelApi
)
