/*
 * An AbstractKind subtype that carries only an id string and compares by value.
 */
package anniversary.details

data class MissionClicked(
  val id: String
) : AbstractKind()
