/*
 * Gson-mapped totals for bonuses or stamps together with their transaction items, with
 * hand-written equality, hash and string form.
 */
package transactions

import com.google.gson.annotations.SerializedName

class TransactionBonusNetworkData {

	@SerializedName("amount") var amount: Double = 0.0

	@SerializedName("amountAccrual") var amountAccrual: Double? = null

	@SerializedName("amountRedemption") var amountRedemption: Double? = null

	/**
	 * If the JSON lacks items, this stays unset, and equals, hashCode and toString then throw
	 * UninitializedPropertyAccessException.
	 */
	@SerializedName("items") lateinit var transactionItemNetworkData: List<TransactionItemNetworkData>

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TransactionBonusNetworkData) return false

		// compareTo is used instead of == so NaN equals NaN and 0.0 differs from -0.0, which
		// agrees with amount.hashCode().
		if (amount.compareTo(other.amount) != 0) return false
		if (amountAccrual != other.amountAccrual) return false
		if (amountRedemption != other.amountRedemption) return false
		if (transactionItemNetworkData != other.transactionItemNetworkData) return false

		return true
	}

	override fun hashCode(): Int {
		var result = amount.hashCode()
		// Null nullable amounts contribute 0, and each step multiplies the running result by 31,
		// so field order affects the hash.
		result = 31 * result + (amountAccrual?.hashCode() ?: 0)
		result = 31 * result + (amountRedemption?.hashCode() ?: 0)
		result = 31 * result + transactionItemNetworkData.hashCode()
		return result
	}

	override fun toString(): String {
		return "TransactionBonusNetworkData(amount=$amount, " +
			"amountAccrual=$amountAccrual, " +
			"amountRedemption=$amountRedemption, " +
			"transactionItemNetworkData=$transactionItemNetworkData)"
	}
}
