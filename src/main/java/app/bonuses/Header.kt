package app.bonuses

import kotlinx.parcelize.Parcelize

@Parcelize
data class Header(
  val titleId: Int
) : BaseValueItem() {

  /**
   * Uses the title id rather than a class name, so headers with different titles differ.
   */
  override val diffKey: Any get() = titleId
}
