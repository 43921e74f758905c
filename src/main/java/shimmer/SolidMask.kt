/*
 * Skeleton mask with the base flat-color paint and empty start and stop.
 */
package shimmer

import android.view.View

class SolidMask(color: Int, view: View) : SkeletonMask(color, view)
