package styleable

import ru.av.vkusomania.R

/** The search field's attributes, which SearchView reads by index (res/values/widgets.xml, SearchFieldView). */
object SearchViewStyleable {
    @JvmField
    val SearchView: IntArray = R.styleable.SearchFieldView
}
