/*
 * Holds one ItemMapper instance, exposed through the mapper property.
 */
package app.mapping6

class ItemMapperHolder constructor(val mapper: ItemMapper)
