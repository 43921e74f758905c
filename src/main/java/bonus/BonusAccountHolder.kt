package bonus

import io.reactivex.rxjava3.processors.BehaviorProcessor as Processor

/**
 * Wraps one Processor instance read-only and adds no logic of its own.
 */
class BonusAccountHolder(val bonusAccountProcessor: Processor<*>)
