/*
 * Property delegate that, after every assignment, runs each listener in owner.changeListeners in
 * list order, even when the new value equals the old.
 */
package skeleton

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class CallbackObservableProperty(
    initialValue: Any?,
    val owner: ShimmerConfig
) : ObservableProperty<Any?>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ) {
        (owner.changeListeners as ArrayList<() -> Unit>).forEach { it.invoke() }
    }
}
