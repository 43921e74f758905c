/*
 * Only carries an AvAnniversaryRepository, as a public read-only property.
 */
package app.anniversary

import avanniversary.AvAnniversaryRepository

class AvAnniversaryInteractor(
    val avAnniversaryRepository: AvAnniversaryRepository
)
