/*
 * Gson-mapped single transaction: identifier, optional order id and operation date, amount, type,
 * source and reason. equals, hashCode and toString are written by hand over all seven fields in
 * declaration order.
 */
package transactions

import com.google.gson.annotations.SerializedName
import java.util.Date

class TransactionItemNetworkData {

	/**
	 * Gson leaves lateinit fields unset when their keys are missing, and any later read, including
	 * the one in equals, hashCode or toString, throws UninitializedPropertyAccessException.
	 */
	@SerializedName("id") lateinit var transactionId: String

	@SerializedName("orderId") var orderId: String? = null

	@SerializedName("dateOperation") var dateOperation: Date? = null

	@SerializedName("amount") var amount: Double = 0.0

	@SerializedName("type") lateinit var transactionTypeNetworkData: TransactionTypeNetworkData

	@SerializedName("source") lateinit var sourceNetworkData: TransactionSourceNetworkData

	@SerializedName("reason") lateinit var reason: String

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TransactionItemNetworkData) return false

		if (transactionId != other.transactionId) return false
		if (orderId != other.orderId) return false
		if (dateOperation != other.dateOperation) return false
		// compareTo keeps equality consistent with amount.hashCode(): NaN equals NaN, while 0.0
		// and -0.0 differ.
		if (amount.compareTo(other.amount) != 0) return false
		// Type and source are compared through their own equals, so this class's value equality
		// depends on theirs.
		if (transactionTypeNetworkData != other.transactionTypeNetworkData) return false
		if (sourceNetworkData != other.sourceNetworkData) return false
		if (reason != other.reason) return false

		return true
	}

	/**
	 * Each field's hash is added after the running result is multiplied by 31. Null orderId or
	 * dateOperation add 0, so reordering fields changes the hash.
	 */
	override fun hashCode(): Int {
		var result = transactionId.hashCode()
		result = 31 * result + (orderId?.hashCode() ?: 0)
		result = 31 * result + (dateOperation?.hashCode() ?: 0)
		result = 31 * result + amount.hashCode()
		result = 31 * result + transactionTypeNetworkData.hashCode()
		result = 31 * result + sourceNetworkData.hashCode()
		result = 31 * result + reason.hashCode()
		return result
	}

	override fun toString(): String {
		return "TransactionItemNetworkData(transactionId=$transactionId, " +
			"orderId=$orderId, " +
			"dateOperation=$dateOperation, " +
			"amount=$amount, " +
			"transactionTypeNetworkData=$transactionTypeNetworkData, " +
			"sourceNetworkData=$sourceNetworkData, " +
			"reason=$reason)"
	}

}
