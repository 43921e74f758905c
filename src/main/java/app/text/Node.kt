/*
 * Base of a tree where each node links to its parent; subclasses find children by character, and
 * fallback returns null unless overridden.
 */
package app.text

abstract class Node(val parent: Node?) {
    /**
     * Throws NullPointerException on a root node.
     */
    fun requireParent(): Node {
        return parent!!
    }

    abstract override fun toString(): String
    abstract fun findChild(ch: Char): AdditionalOptionsListUiModel?
    open fun fallback(): AdditionalOptionsListUiModel? {
        return null
    }

}
