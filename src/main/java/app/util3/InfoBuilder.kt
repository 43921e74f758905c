package app.util3

/** Collects a description, piece by piece. */
class InfoBuilder {
    private val parts = ArrayList<String>()

    fun append(value: Any?): InfoBuilder {
        parts.add(value.toString())
        return this
    }

    override fun toString(): String = parts.joinToString(prefix = "[", postfix = "]")
}
