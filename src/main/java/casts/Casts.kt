package casts

/** What the shrinker left of a cast to a model class it removed: [requireCast] hands the value back as it is. */
object Casts {
    @JvmStatic
    fun requireCast(value: Any?): Any? = value
}
