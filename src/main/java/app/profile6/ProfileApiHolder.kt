/*
 * Exposes one ProfileApi instance to whoever holds this object.
 */
package app.profile6

import api.ProfileApi

class ProfileApiHolder(
    val profileApi: ProfileApi
) {
}
