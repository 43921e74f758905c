package app.main.cards

import java.io.Serializable
import privilege3.PrivilegeNetworkData

/**
 * Serializing this fails at runtime unless every card in the list is itself serializable.
 */
data class TelteTiaArguments(
  val cards: List<PrivilegeNetworkData>,
) : Serializable
