/*
 * Defines the BnplParameter that asks for full emission, with its mode, auth result and token
 * renewal flag.
 */
package app.payment3

data class AskForFullEmission(
    val mode: EmissionMode,
    val authResult: Enablable?,
    val isTokenRenewNeeded: Boolean
) : BnplParameter()
