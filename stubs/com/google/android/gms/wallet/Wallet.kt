// Stand-in for play-services-wallet (not served): the members the app's "add the card to the wallet" calls. It keeps
// no wallet: every createWalletObjects task fails as declined, unless a test's own call lets the next ones through
// (WalletObjectsClient.accept), and AutoResolveHelper has nothing to resolve.
package com.google.android.gms.wallet

import android.app.Activity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Wallet {
    @JvmStatic
    fun getWalletObjectsClient(activity: Activity, options: WalletOptions): WalletObjectsClient = WalletObjectsClient(options)

    class WalletOptions private constructor(val theme: Int, val environment: Int) {
        class Builder {
            private var theme = 0
            private var environment = 3
            fun setTheme(theme: Int) = apply { this.theme = theme }
            fun setEnvironment(environment: Int) = apply { this.environment = environment }
            fun build() = WalletOptions(theme, environment)
        }
    }
}

class WalletObjectsClient internal constructor(val options: Wallet.WalletOptions) {
    fun createWalletObjects(request: CreateWalletObjectsRequest): Task<Void?> =
        if (accept) { created += request.loyaltyWalletObject; Tasks.forResult(null) }
        else Tasks.forException(IllegalStateException("declined: no wallet on this device"))

    companion object {
        /** Set only by a test's own call: the wallet then takes the objects it is sent. */
        @JvmStatic var accept = false
        @JvmStatic val created: MutableList<LoyaltyWalletObject?> = ArrayList()
    }
}

class CreateWalletObjectsRequest private constructor(val loyaltyWalletObject: LoyaltyWalletObject?) {
    class Builder {
        private var loyalty: LoyaltyWalletObject? = null
        fun setLoyaltyWalletObject(value: LoyaltyWalletObject) = apply { loyalty = value }
        fun build() = CreateWalletObjectsRequest(loyalty)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class LoyaltyWalletObject private constructor(val fields: Map<String, Any?>) {
    class Builder {
        private val fields = LinkedHashMap<String, Any?>()
        fun setId(v: String) = apply { fields["id"] = v }
        fun setClassId(v: String) = apply { fields["classId"] = v }
        fun setAccountName(v: String?) = apply { fields["accountName"] = v }
        fun setBarcodeType(v: String) = apply { fields["barcodeType"] = v }
        fun setBarcodeValue(v: String?) = apply { fields["barcodeValue"] = v }
        fun setAccountId(v: String?) = apply { fields["accountId"] = v }
        fun setIssuerName(v: String) = apply { fields["issuerName"] = v }
        fun setProgramName(v: String) = apply { fields["programName"] = v }
        fun setState(v: Int) = apply { fields["state"] = v }
        fun build() = LoyaltyWalletObject(fields.toMap())
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

object AutoResolveHelper {
    /** Nothing to resolve without a wallet: a failed task is left as it is. */
    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) = Unit
}
