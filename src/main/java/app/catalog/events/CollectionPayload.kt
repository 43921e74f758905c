/*
 * Content payload for a named collection, with an optional title, description, image and gradient
 * flag.
 */
package app.catalog.events

import app.common3.Image

data class CollectionPayload(
    val name: String,
    val title: String?,
    val description: String?,
    val image: Image?,
    val showGradient: Boolean?
) : ContentPayload()
