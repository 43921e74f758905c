package decoration

import android.content.Context
import app.receipt.mapping.ReceiptMapper

/** What the offers screen's state is made with: the context its texts are read from and the offers' mapper. */
class BorderDecoration(val context: Context, val receiptMapper: ReceiptMapper)
