package app.payment3

import i4.a_2

abstract class ViewBindingHolder(
    val viewBindingInflater: Function3<Any?, Any?, Any?, Any?>
) {
        abstract fun isValid(item: Any?): Boolean
        abstract fun getLayoutId(item: Any?): Int?
        abstract fun bindView(binding: a_2, item: Any?)
}
