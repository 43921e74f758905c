/*
 * Hands the given CartApi to NetworkSource through its api property.
 */
package app.charity.repo

import api.CartApi

class CharityRepository(override val api: CartApi) : NetworkSource
