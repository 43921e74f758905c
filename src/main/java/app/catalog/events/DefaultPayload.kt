/*
 * Content payload that holds only an optional status name.
 */
package app.catalog.events

data class DefaultPayload(val statusName: String?) : ContentPayload()
