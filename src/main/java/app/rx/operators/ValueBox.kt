package app.rx.operators

/**
 * Holds a value; equality and hash code follow the held value.
 */
class ValueBox<out T>(val value: T) {

  operator fun component1(): T = value

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ValueBox<*>) return false
    val otherValue = other.value
    return value == otherValue
  }

  override fun hashCode(): Int {
    // A null value hashes to 0, so two boxes holding null are equal and hash alike.
    return value?.hashCode() ?: 0
  }

  companion object {
    internal const val ZERO = 0
  }
}
