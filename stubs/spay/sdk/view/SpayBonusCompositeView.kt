// Stand-in for the payment SDK's bonus view (the SDK is not served): the tree's `BonusBinding` holds one, and no file
// calls a member of it, so it is a plain view.
package spay.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SpayBonusCompositeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
