package app.navigation2

import android.os.Parcelable
import kotlin.reflect.KClass

/**
 * Ключ для идентификации экрана.
 */
abstract class ScreenKey : Parcelable {

    /**
     * Тип экрана, используется для сравнения ключей экранов.
     */
    abstract fun getScreenClass(): KClass<*>

    /**
     * Not used by equals or hashCode, so keys that differ only here are equal.
     */
    var isSingleTop: Boolean = false

    /**
     * Имя класса экрана.
     */
    open fun getScreenName(): String {
        return getScreenClass().java.simpleName
    }

    // Ключи равны, если совпадает тип экрана.
    final override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ScreenKey -> false
            getScreenClass() != other.getScreenClass() -> false
            else -> true
        }
    }

    /**
     * Uses only the screen class, matching equals.
     */
    final override fun hashCode(): Int {
        return getScreenClass().hashCode()
    }
}
