package address

/**
 * Equality and hashCode come from the data class over kind and name. Serializable, as the address
 * models parcel their components.
 */
data class AddressComponent(
    val kind: String,
    val name: String
) : java.io.Serializable {
    override fun toString(): String = "Components(kind=$kind, name=$name)"
}
