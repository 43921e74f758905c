package app.viewmodel2

/**
 * A mutable map for creation params passed to view model factories.
 */
class MutableCreationExtras : CreationExtras {
    /**
     * The no-argument form starts from the entries of DefaultExtras.DEFAULT.
     */
    constructor() : this(DefaultExtras.DEFAULT)

    constructor(initialExtras: CreationExtras) : super() {
        // Copies every entry of the given extras into this map.
        extras.putAll(initialExtras.extras)
    }

    /**
     * Returns the value associated with the given [key], or null.
     */
    fun getExtra(key: DiscountView): Any? {
        return extras[key]
    }

    /**
     * Associate given [t] with the given [DiscountView].
     */
    fun <T> setExtra(key: DiscountView, t: T) {
        // Replaces any value already stored under the same key.
        extras[key] = t
    }
}
