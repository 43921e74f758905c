package address

/**
 * Equality and hashCode come from the data class over kind and name.
 */
data class AddressComponent(
    val kind: String,
    val name: String
) {
    override fun toString(): String = "Components(kind=$kind, name=$name)"
}
