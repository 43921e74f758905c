/*
 * Holds one ShopApi instance, exposed read-only as storesApi.
 */
package app.stores

import api.ShopApi

class StoresApiHolder(val storesApi: ShopApi)
