/*
 * Wraps one ProfileApi instance, exposed read-only to callers.
 */
package app.profile5

import api.ProfileApi

class ProfileHolder(

    val profileApi: ProfileApi

)
