/*
 * Stateless function object that packs a user profile, a flag and receipt copy into a Triple,
 * keeping that order.
 */
package app.settings7

import app.user.model.UserProfile
import receipt.model.ReceiptCopywrite

object TripleFactory : (UserProfile, Boolean, ReceiptCopywrite) -> Triple<UserProfile, Boolean, ReceiptCopywrite> {
    override fun invoke(
        userProfile: UserProfile,
        flag: Boolean,
        receiptCopywrite: ReceiptCopywrite
    ): Triple<UserProfile, Boolean, ReceiptCopywrite> {
        return Triple(userProfile, flag, receiptCopywrite)
    }
}
