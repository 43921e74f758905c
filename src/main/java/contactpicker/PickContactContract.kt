/*
 * Opens the system picker over phone numbers and, on an OK result, reads the picked row's number
 * and normalizes it. createIntent must run on the same instance before parseResult, because it
 * stores the resolver.
 */
package contactpicker

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContract
import phoneutils.normalizePhone

/** Picks a phone from the contacts; the result is the picked phone as the server takes it, or null. */
class PickContactContract : ActivityResultContract<Unit, String?>() {
    /**
     * This stays null if parseResult runs without an earlier createIntent on this instance, and
     * the result is then null.
     */
    private var resolver: ContentResolver? = null

    override fun createIntent(context: Context, input: Unit): Intent {
        resolver = context.contentResolver
        return Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // A cancelled result or a missing URI gives null.
        val uri = intent?.data?.takeIf { resultCode == Activity.RESULT_OK } ?: return null
        // An empty cursor or a null number also gives null; use closes the cursor either way.
        return resolver?.query(uri, arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(0)?.normalizePhone() else null
        }
    }
}
