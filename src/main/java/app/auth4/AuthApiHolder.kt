/*
 * Holds one TokenRequestApi instance, exposed as the read-only authApi property.
 */
package app.auth4

import api.TokenRequestApi

class AuthApiHolder(
    val authApi: TokenRequestApi
)
