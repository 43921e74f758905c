/*
 * Holds the bonus repository passed in; the reference is never reassigned.
 */
package app.providers

import loyalty.BonusRepository

class BonusRepositoryProvider(val repository: BonusRepository)
