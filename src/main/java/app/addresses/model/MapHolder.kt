/*
 * Wraps one MapController in a single read-only field.
 */
package app.addresses.model

import ru.av.feature.mapcontroller.MapController

class MapHolder(val mapController: MapController)
