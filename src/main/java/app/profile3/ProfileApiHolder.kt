/*
 * Wraps one ProfileApi reference in a class and exposes it as a read-only property.
 */
package app.profile3

import api.ProfileApi

class ProfileApiHolder(val profileApi: ProfileApi)
