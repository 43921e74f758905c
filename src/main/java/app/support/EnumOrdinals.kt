package app.support

/** Codes of an int-coded enum: 1 to count (GeneralUtils' name tables start at 1). */
object EnumOrdinals {
    fun range(count: Int): IntArray = IntArray(count) { it + 1 }
}
