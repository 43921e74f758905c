/*
 * Pairs a kind string with a name, compared by value.
 */
package delivery4

data class AddressKind (
    val kind: String,
    val name: String
)
