/*
 * Data class carrying a phone string, which it also passes up to BnplNamedOption.
 */
package app.payment3

internal data class ConfirmSuccess(
    val phone: String
) : BnplNamedOption(
    phone
)
