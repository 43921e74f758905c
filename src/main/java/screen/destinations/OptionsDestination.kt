/*
 * Navigation destination that creates an OptionsFragment from an options parcel.
 */
package screen.destinations

import androidx.fragment.app.Fragment
import app.screen.OptionsFragmentParcel
import device.info.putArguments
import kotlin.reflect.KClass
import kotlinx.parcelize.Parcelize
import navigation.FragmentScreen
import ru.av.widgets.alert.OptionsFragment

@Parcelize
class OptionsDestination(
    val arguments: OptionsFragmentParcel
) : FragmentScreen(0) {

    override fun fragmentClass(): KClass<*> = OptionsFragment::class

    /**
     * Only the parcel's uiModel goes into the fragment arguments, stored under this fixed key.
     */
    override fun createFragment(): Fragment = OptionsFragment().putArguments<OptionsFragment>(
        "ru.av.widgets.alert.OPTIONS_UI_MODEL" to arguments.uiModel
    )
}
