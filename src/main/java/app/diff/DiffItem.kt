package app.diff

/**
 * An item of a diffed list. Two items are the same row when they are of one class with equal
 * [diffKey]s; a row whose content changed is rebound with the payload that [getChangePayload] gives.
 */
interface DiffItem {
    /** What stays the same for one row across updates. */
    val diffKey: Any

    fun areContentsTheSame(other: DiffItem): Boolean = this == other

    /** The payload for a partial rebind; null rebinds the whole row. */
    fun getChangePayload(other: DiffItem): Any? = null
}
