/*
 * Parcelable row for one logged analytics event in a diffing list; every instance shares the
 * class-name diff key.
 */
package app.debug.analytics

import android.os.Parcelable
import app.diff.DiffItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebugAnalyticsUiModel(
    val eventName: String,
    val timestamp: String,
    val params: String
) : DiffItem, Parcelable {

    @IgnoredOnParcel
    private val className: String = DebugAnalyticsUiModel::class.java.simpleName

    override val diffKey: Any
        get() = className

    /**
     * Data-class equality compares only the three constructor fields, not className.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun getChangePayload(other: DiffItem): Any = other
}
