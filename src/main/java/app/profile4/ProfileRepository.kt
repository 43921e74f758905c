/*
 * Holds a ProfileApi instance and exposes it as a public property.
 */
package app.profile4

import api.ProfileApi

class ProfileRepository(val profileApi: ProfileApi)
