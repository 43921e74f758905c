/*
 * Maps each of the four network statuses to the card status of the same name. Because the when is
 * an exhaustive expression, any added network value needs its own branch.
 */
package app.mapper5

import anniversary.CardStatus
import app.anniversary3.StatusNetworkData

public object StatusMapper {
  public fun map(source: StatusNetworkData): CardStatus = when (source) {
    StatusNetworkData.UNSUBSCRIBED -> CardStatus.UNSUBSCRIBED
    StatusNetworkData.SUBSCRIBED -> CardStatus.SUBSCRIBED
    StatusNetworkData.NEXT_LEVEL -> CardStatus.NEXT_LEVEL
    StatusNetworkData.COMPLETED -> CardStatus.COMPLETED
  }
}
