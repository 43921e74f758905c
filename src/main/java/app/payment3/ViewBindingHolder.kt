package app.payment3

import androidx.viewbinding.ViewBinding

abstract class ViewBindingHolder(
    val viewBindingInflater: Function3<Any?, Any?, Any?, Any?>
) {
        abstract fun isValid(item: Any?): Boolean
        abstract fun getLayoutId(item: Any?): Int?
        abstract fun bindView(binding: ViewBinding, item: Any?)
}
