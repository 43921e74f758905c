/*
 * Holds a StoresRepository reference as a public read-only property.
 */
package app.stores2

import app.stores.StoresRepository

class StoresRepositoryHolder(val storesRepository: StoresRepository)
