package app.validation

/** One rule of the points transfer's form: whether [value] (the amount or the phone as entered) passes it, [limit] its bound. */
fun interface PointsValidation {
    fun validate(value: String, limit: Int): Boolean
}
