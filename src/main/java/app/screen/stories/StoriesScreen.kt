/*
 * Describes a navigation step that opens StoriesFragment. getFragment builds a new fragment on
 * each call, holding storiesScreenArguments under KEY_STORIES_ARGUMENTS. writeToParcel stores only
 * those arguments, and describeContents reports no special objects. CREATOR, a ScreenCreator built
 * with 6, recreates the step from a parcel.
 */
package app.screen.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.StoriesScreenArguments
import app.navigation2.FragmentChainStep
import device.info.putArguments
import kotlin.reflect.KClass
import ru.av.feature.stories.screens.stories.view.StoriesFragment
import app.catalog.navigation.ScreenCreator

class StoriesScreen(
  val storiesScreenArguments: StoriesScreenArguments
) : FragmentChainStep(0) {
  override fun getScreenClass(): KClass<*> = StoriesFragment::class


  override fun getFragment(): Fragment {
    val fragment = StoriesFragment()
    fragment.putArguments("KEY_STORIES_ARGUMENTS" to storiesScreenArguments)
    return fragment
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(storiesScreenArguments, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<StoriesScreen> = ScreenCreator(6)
  }

}
