/*
 * Only holds a regions repository for its callers; it declares no methods.
 */
package app.location

import app.address.geocode.RegionsRepository

class RegionsUseCase(val regionsRepository: RegionsRepository)
