package bonus

import xh.Processor

/**
 * Wraps one Processor instance read-only and adds no logic of its own.
 */
class BonusAccountHolder(val bonusAccountProcessor: Processor)
