/*
 * Gson-mapped transaction history for a date range. It holds the family client flag, a required
 * bonus summary and an optional stamp summary, both as TransactionBonusNetworkData. Equality, hash
 * and string form are written by hand over all five fields.
 */
package transactions

import com.google.gson.annotations.SerializedName
import java.util.Date

class TransactionsHistoryNetworkData {

	/**
	 * startDate, endDate and transactionBonus must be present in the JSON; otherwise their first
	 * read throws UninitializedPropertyAccessException.
	 */
	@SerializedName("startDate") lateinit var startDate: Date

	@SerializedName("endDate") lateinit var endDate: Date

	@SerializedName("familyClient") var familyClient: Boolean = false

	@SerializedName("bonuses") lateinit var transactionBonus: TransactionBonusNetworkData

	/**
	 * Unlike bonuses, stamps may be absent and then stay null.
	 */
	@SerializedName("stamps") var transactionStamp: TransactionBonusNetworkData? = null

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TransactionsHistoryNetworkData) return false

		if (startDate != other.startDate) return false
		if (endDate != other.endDate) return false
		if (familyClient != other.familyClient) return false
		if (transactionBonus != other.transactionBonus) return false
		if (transactionStamp != other.transactionStamp) return false

		return true
	}

	override fun hashCode(): Int {
		var result = startDate.hashCode()
		result = 31 * result + endDate.hashCode()
		// The flag contributes 1 for true and 0 for false.
		result = 31 * result + (if (familyClient) 1 else 0)
		result = 31 * result + transactionBonus.hashCode()
		// A null stamp summary contributes 0 to the hash.
		result = 31 * result + (transactionStamp?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "TransactionsHistoryNetworkData(startDate=$startDate, " +
			"endDate=$endDate, " +
			"familyClient=$familyClient, " +
			"transactionBonus=$transactionBonus, " +
			"transactionStamp=$transactionStamp)"
	}

}
