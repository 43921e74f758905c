/*
 * Wraps a RegionMapper and exposes it through a read-only property.
 */
package delivery.mapper

import app.dispatch2.RegionMapper

class RegionMapperHolder(val regionMapper: RegionMapper)
