/*
 * Wraps a DeliveryTimeMapper and exposes it as a property, with no behavior of its own.
 */
package app.delivery4

internal class DeliveryDateMapper(val timeMapper: DeliveryTimeMapper)
