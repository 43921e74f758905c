/*
 * Base for profile list items whose diff key is the given id; content equality uses equals, so
 * data subclasses compare all their constructor properties.
 */
package app.profile.model2

import android.os.Parcelable
import app.diff.DiffItem
import profilemodel.ProfileItemUiModel

abstract class ParcelableIdModel(id: Long) : ProfileItemUiModel, Parcelable {

    final override val diffKey: Any = id

    override fun getChangePayload(other: DiffItem): Any? = other

    final override fun areContentsTheSame(other: DiffItem): Boolean = this == other
}
