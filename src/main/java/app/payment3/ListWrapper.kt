/*
 * Message that wraps a list and also exposes it as a plain Java field.
 */
package app.payment3

class ListWrapper(value: List<Any?>) : BaseMessage<List<Any?>>(value) {
    @JvmField val items: List<Any?> = value
}
