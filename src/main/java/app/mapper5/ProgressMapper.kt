package app.mapper5

import anniversary.AnniversaryProgress
import app.anniversary3.AnniversaryProgressNetworkData

public object ProgressMapper {
  /**
   * Fields are copied as they are, and nothing checks currentAmount against maximumAmount.
   */
  public fun map(source: AnniversaryProgressNetworkData): AnniversaryProgress =
      AnniversaryProgress(
    currentAmountText = source.text,
    currentAmount = source.currentAmount,
    maximumAmount = source.maxAmount,
  )
}
