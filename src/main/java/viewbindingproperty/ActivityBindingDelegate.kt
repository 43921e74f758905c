package viewbindingproperty

import kotlin.reflect.KProperty
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty

/** An activity's binding, made once from the activity (the callback first, as RootActivity passes them). */
class ActivityBindingDelegate<in A : Any, out T>(onViewDestroyed: (T) -> Unit, viewBinder: (A) -> T) :
    ViewBindingProperty<A, T>(viewBinder, onViewDestroyed) {
    operator fun getValue(thisRef: A, property: KProperty<*>): T = get(thisRef)
}
