package app.profile.model2

import app.diff.DiffItem

/**
 * Content equality is equals itself, so matching itemId alone does not make items the same.
 */
abstract class ParcelableIdModel(id: Long) : DiffItem {

    final override val itemId: Any = id

    override fun changePayload(other: DiffItem): Any = other

    final override fun isContentTheSame(other: DiffItem): Boolean = this == other
}
