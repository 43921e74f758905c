/*
 * Action that carries the hybrid offer whose checked state changed.
 */
package offer.hybrid

import app.events2.Action2

data class CheckedChanged(val hybridOffer: HybridOfferBySubscriptionUiModel) : Action2
