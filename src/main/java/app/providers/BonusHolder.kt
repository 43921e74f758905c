/*
 * Holds the bonus repository passed in; the reference is never reassigned.
 */
package app.providers

import loyalty.BonusRepository

class BonusHolder(val bonusRepository: BonusRepository)
