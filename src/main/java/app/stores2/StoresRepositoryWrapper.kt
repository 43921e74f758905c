/*
 * Wraps a StoresRepository, exposing it unchanged as a read-only property.
 */
package app.stores2

import app.stores.StoresRepository

class StoresRepositoryWrapper(val storesRepository: StoresRepository)
