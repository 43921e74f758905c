/*
 * A navigation step that opens ConnectionsFragment for one widget id. getFragment builds a new
 * fragment on each call and puts the id, wrapped in ConnectionsArguments, under a fixed bundle
 * key. writeToParcel writes only that id string, so the id is all a parcel of this step carries.
 */
package app.connections.screen

import android.os.Parcel
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.catalog.navigation.ScreenCreator
import app.navigation2.FragmentChainStep
import connections.ConnectionsArguments
import kotlin.reflect.KClass
import ru.av.feature.connections.view.ConnectionsFragment

class ConnectionsWidgetScreen(@JvmField val widgetId: String) : FragmentChainStep(0) {

    override fun getScreenClass(): KClass<*> = ConnectionsFragment::class

    override fun getFragment(): Fragment = ConnectionsFragment().apply {
            arguments = bundleOf("ru.av.feature.connection.view.CONNECTION_WIDGET_ID" to ConnectionsArguments(widgetId))
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectionsWidgetScreen> = ScreenCreator(13)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(widgetId)
    }
}
