/*
 * Creates the OffersScreen for the given offers arguments.
 */
package app.screen.provider

import app.model2.OffersScreenArguments
import offers.OffersScreen

class LoyaltyScreenProvider {

    fun createLoyaltyScreen(arg: OffersScreenArguments) = OffersScreen(arg)

}
