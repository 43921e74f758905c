/*
 * Holds the card repository passed in; the reference is never reassigned.
 */
package app.providers

import loyalty.CardRepository

class CardRepositoryProvider(val repository: CardRepository)
