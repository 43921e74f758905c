/*
 * Holds one DestinationApi instance, exposed read-only as catalogApi.
 */
package catalog

import api.DestinationApi

class CatalogApiHolder(
    val catalogApi: DestinationApi
)
