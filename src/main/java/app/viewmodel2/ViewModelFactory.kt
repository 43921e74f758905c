package app.viewmodel2

import androidx.lifecycle.f1_2
import androidx.lifecycle.h1_2

/**
 * Factory that creates a view model with the initializer registered for the requested class.
 * When several initializers match, the last one wins.
 */
class ViewModelFactory(
    private vararg val initializers: ViewModelInitializer,
) : h1_2 {

    override fun <T : f1_2> b(modelClass: Class<T>, extras: MutableCreationExtras): T {
        // The fold visits every initializer, so the last matching class wins. A result that is not
        // an f1_2 becomes null, even if an earlier initializer matched.
        val viewModelOrNull =
            initializers.fold(null) { vm: f1_2?, init: ViewModelInitializer ->
                if (init.clazz == modelClass) init.initializer.invoke(extras) as? f1_2
                else vm
            }
        // Throws both when no initializer matches and when the winning one produced null.
        @Suppress("UNCHECKED_CAST")
        return viewModelOrNull as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
