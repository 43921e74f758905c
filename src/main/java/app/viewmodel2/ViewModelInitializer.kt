/*
 * Binds a class to a factory function taking MutableCreationExtras.
 */
package app.viewmodel2

import androidx.activity.b0_2

class ViewModelInitializer(val clazz: Class<*>, initializer: b0_2) {
    val initializer: (MutableCreationExtras) -> Any? = initializer
}
