package styleable

import ru.av.vkusomania.R

/** The product details widgets' attributes (res/values/catalog.xml), read by index. The expandable label's: 0 collapsed, 1 expanded text, 2 icon, 3 icon tint, 4 text appearance. */
object Styleables {
    @JvmField
    val ExpandableLabel: IntArray = R.styleable.ExpandableLabel

    /** The nutrition value's (NutritionTextView): 0 corner radius, 1 main text, 2 its appearance, 3 secondary text, 4 its appearance, 5 stroke colour, 6 stroke width. */
    @JvmField
    val NutritionTextView: IntArray = R.styleable.NutritionTextView
}
