/*
 * Maps progress network data to the domain model. Missing text becomes an empty string, and both
 * amounts pass through unchanged.
 */
package app.mapper5

import anniversary.AvAnniversaryProgress
import app.anniversary3.AvAnniversaryProgressNetworkData

public object ProgressMapper {
  public fun map(source: AvAnniversaryProgressNetworkData): AvAnniversaryProgress =
      AvAnniversaryProgress(
    text = source.text.orEmpty(),
    currentAmount = source.currentAmount,
    maxAmount = source.maxAmount,
  )
}
