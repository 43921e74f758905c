/*
 * Wraps a single PreorderApi instance, exposed read-only as preorderBannersApi.
 */
package preorder

import api.PreorderApi

class PreorderBannersHolder(
    val preorderBannersApi: PreorderApi
)
