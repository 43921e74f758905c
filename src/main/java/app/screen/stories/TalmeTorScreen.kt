/*
 * Describes a navigation step that opens StorySlidesFragment. getFragment builds a new fragment on
 * each call, holding the arguments under KEY_STORY_SLIDES_ARGUMENTS. writeToParcel stores only
 * those arguments, and describeContents reports no special objects. CREATOR, a ScreenCreator built
 * with 7, recreates the step from a parcel.
 */
package app.screen.stories

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model2.StorySlidesScreenArguments
import app.navigation2.FragmentChainStep
import device.info.putArguments
import kotlin.reflect.KClass
import ru.av.feature.stories.screens.talmetor.view.StorySlidesFragment
import app.catalog.navigation.ScreenCreator

class TalmeTorScreen(
  val arguments: StorySlidesScreenArguments
) : FragmentChainStep(0) {
  override fun getScreenClass(): KClass<*> = StorySlidesFragment::class


  override fun getFragment(): Fragment {
    val fragment = StorySlidesFragment()
    fragment.putArguments("KEY_STORY_SLIDES_ARGUMENTS" to arguments)
    return fragment
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(arguments, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TalmeTorScreen> = ScreenCreator(7)
  }

}
