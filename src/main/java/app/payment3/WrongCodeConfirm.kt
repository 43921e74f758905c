/*
 * Value type pairing a PaymentMarker description with a phone, which is also passed to
 * BnplNamedOption.
 */
package app.payment3

class WrongCodeConfirm(
  val description: PaymentMarker,
  val phone: kotlin.String,
) : BnplNamedOption(phone) {
  override fun equals(other: Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is WrongCodeConfirm) return false

    if (description != other.description) return false
    if (phone != other.phone) return false
    return true
  }

  /**
   * The hash combines the same two fields that equals compares: description hash h and phone hash
   * p give 31 * h + p.
   */
  override fun hashCode(): Int {
    var result = description.hashCode()
    result = 31 * result + phone.hashCode()
    return result
  }

  override fun toString(): String {
    val result = StringBuilder()
    // The printed name is ConfirmWrongCode, not the class name.
    result.append("ConfirmWrongCode(")
    result.append("description=")
    result.append(description)
    result.append(", ")
    result.append("phone=")
    result.append(phone)
    result.append(")")
    return result.toString()
  }
}
