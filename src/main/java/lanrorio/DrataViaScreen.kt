/*
 * Describes a navigation step that opens DebugAnalyticsFragment and carries no arguments of its
 * own.
 */
package lanrorio

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.catalog.navigation.ScreenCreator
import app.navigation2.FragmentChainStep
import kotlin.reflect.KClass
import ru.av.feature.analyticsdebug.screens.view.DebugAnalyticsFragment

public class DrataViaScreen : FragmentChainStep(0), Parcelable {
    override fun getScreenClass(): KClass<out Fragment> = DebugAnalyticsFragment::class

    override fun getFragment(): Fragment = DebugAnalyticsFragment()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel holds nothing but the single int 1.
        out.writeInt(1)
    }

    public companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        public val CREATOR: Parcelable.Creator<DrataViaScreen> =
            ScreenCreator<DrataViaScreen>(15)
    }
}
