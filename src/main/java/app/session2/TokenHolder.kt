/*
 * Keeps one BearerTokenApi instance, passed at construction, in a public read-only property.
 */
package app.session2

import api.BearerTokenApi

class TokenHolder(
    val tokenApi: BearerTokenApi
) {

}
