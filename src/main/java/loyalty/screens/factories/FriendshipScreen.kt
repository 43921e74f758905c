/*
 * Describes a navigation step that opens FriendshipFragment with a FriendshipScreenArguments
 * value. getFragment makes a new fragment and stores the argument under a fixed key. writeToParcel
 * saves that argument so the step can be recreated from a parcel, and CREATOR provides the
 * matching reader.
 */
package loyalty.screens.factories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.FriendshipScreenArguments
import app.navigation2.FragmentChainStep
import device.info.FragmentArgsUtil
import kotlin.reflect.KClass
import app.catalog.navigation.ScreenCreator
import ru.av.feature.loyalty.screens.friendship.view.FriendshipFragment

class FriendshipScreen(
    val arguments: FriendshipScreenArguments
) : FragmentChainStep(0) {

    /**
     * Must be the same class that getFragment instantiates.
     */
    override fun getScreenClass(): KClass<out Fragment> = FriendshipFragment::class

    override fun getFragment(): Fragment {
            val fragment = FriendshipFragment()
            // The argument lands under this key string, so the key and the value's type are what
            // the fragment has to look for.
            FragmentArgsUtil.putArguments(
                fragment,
                "ru.av.feature.loyalty.screens.friendship.view.ARGUMENTS" to arguments
            )
            return fragment
        }

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // writeParcelable prefixes the contents with the argument's class name, so the reading
        // side needs a class loader able to resolve it.
        dest.writeParcelable(arguments, flags)
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR =
            ScreenCreator<FriendshipScreen>(29)
    }
}
