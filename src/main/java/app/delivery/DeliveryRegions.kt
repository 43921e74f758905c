/*
 * Holds a RegionsRepository in a public property and adds no behavior.
 */
package app.delivery

import app.address.geocode.RegionsRepository

class DeliveryRegions(val regionsRepository: RegionsRepository)
