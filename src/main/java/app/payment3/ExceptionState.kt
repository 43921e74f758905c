/*
 * BNPL parameter holding an error description, which toString labels as Exception.
 */
package app.payment3

internal data class ExceptionState(
    val description: String
) : BnplParameter() {

    override fun toString(): String = "Exception(description=$description)"
}
