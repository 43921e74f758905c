package navigationattrs

import ru.av.vkusomania.R

/** The navigation bar's attributes, which NavigationBarView reads by index (res/values/navigationbar.xml). */
object NavigationBarAttributes {
    @JvmField
    val styleable: IntArray = R.styleable.NavigationBarView
}
