/*
 * Holds a BehaviorProcessor of unspecified element type and exposes it unchanged as a property.
 */
package bonus

import io.reactivex.rxjava3.processors.BehaviorProcessor

class BonusAccountHolder(val bonusAccountProcessor: BehaviorProcessor<*>)
