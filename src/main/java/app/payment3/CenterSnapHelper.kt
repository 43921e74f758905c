/*
 * Chooses which child of a RecyclerView to snap to, and how far that child must still move, based
 * on a gravity value fixed in the constructor. It can also cap the fling distance. Attaching
 * through b registers the scroll listener, reads the locale's layout direction for start and end
 * gravity, and stores the RecyclerView, which findSnapViewForGravity later requires to be
 * non-null. f goes through findSnapViewForGravity to findCenterView, which scores each child by
 * its distance to an edge or the center and stores the winner's adapter position in snapPosition.
 * c computes the remaining offset using the same per-orientation helpers, which are shared and
 * rebuilt when they belong to a different layout manager.
 */
package app.payment3

import android.text.TextUtils
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a2_2
import androidx.recyclerview.widget.m1_2
import androidx.recyclerview.widget.u0_2
import androidx.recyclerview.widget.v0_2
import androidx.recyclerview.widget.w0_2
import java.util.Locale
import kotlin.math.abs

/**
 * Snap helper that aligns the snapped item according to [gravity]: to the start or end edge
 * (respecting RTL), to the top or bottom edge, or to the center.
 */
class CenterSnapHelper(private val callback: SdkFactory?) : androidx.recyclerview.widget.q0_2(0) {

    /**
     * Compared only against 8388611, 8388613, 17, 48 and 80 (the Android Gravity START, END,
     * CENTER, TOP and BOTTOM values); any other value makes f return null and c fall into the end
     * or bottom branches.
     */
    private val gravity: Int
    /**
     * Cached per layout manager: every user rebuilds it with v0_2.c when its a field is not the
     * layout manager passed in. d also treats a non-null value as a sign of vertical scrolling.
     */
    private var verticalHelper: u0_2? = null
    /**
     * Same caching rule as verticalHelper, built with v0_2.a. Whichever helper is non-null decides
     * which dimension d uses for distanceRatio.
     */
    private var horizontalHelper: u0_2? = null
    /**
     * Updated only in b, and only for gravity 8388611 or 8388613, so it stays false for center,
     * top and bottom.
     */
    private var isRtl = false
    private val flingSpeed: Float
    /** Maximum distance (in px) a fling may scroll, or -1 when not limited. */
    private val maxFlingDistance: Int
    /** Maximum fling distance as a fraction of the RecyclerView size, or -1 when not limited. */
    private val distanceRatio: Float

    /**
     * Built with this helper, and moved from the previous RecyclerView to the new one in b so only
     * one list carries it.
     */
    private val scrollListener: BnplScrollStateListener
    /**
     * Read with !! in findSnapViewForGravity and d, so snapping before b has stored a view throws.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * Adapter position of the view found by the last snap view lookup,
     * or -1 when no view was found.
     */
    var snapPosition: Int = 0
        private set
    var isFlinging: Boolean = false
        private set

    /**
     * Sets fixed values: no fling limits (-1 in both fields) and gravity 8388611.
     */
    init {
        this.flingSpeed = 100.0f
        this.maxFlingDistance = -1
        this.distanceRatio = -1.0f
        this.scrollListener = BnplScrollStateListener(this)
        this.gravity = 8388611
    }

    // Attaches to the given RecyclerView, moving the scroll listener from the previous one.
    override fun b(recyclerView: RecyclerView?) {
        // Without this removal, the old RecyclerView would keep delivering scroll events to this
        // helper after reattaching.
        if (this.recyclerView != null) {
            this.recyclerView!!.removeOnScrollListener(this.scrollListener)
        }

        if (recyclerView != null) {
            recyclerView.onFlingListener = null

            if (this.gravity == 8388611 || this.gravity == 8388613) {
                // A result of 1 is View.LAYOUT_DIRECTION_RTL. The locale is read only here, so a
                // later locale change takes effect only after b runs again.
                this.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1
            }

            recyclerView.addOnScrollListener(this.scrollListener)
            this.recyclerView = recyclerView
        } else {
            this.recyclerView = null
        }

        // Called last, after the field is updated, and also when detaching with null.
        super.b(recyclerView)
    }

    // Distance the target view still has to move to reach its snap position.
    override fun c(layoutManager: m1_2, targetView: View): IntArray {
        // Center gravity uses the inherited distance calculation.
        if (this.gravity == 17) {
            return super.c(layoutManager, targetView)!!
        } else {
            val out = IntArray(2)
            // Layout managers other than LinearLayoutManager get a zero offset on both axes.
            if (layoutManager !is LinearLayoutManager) {
                return out
            } else {
                if (layoutManager.canScrollHorizontally()) {
                    // Leading-edge alignment applies to start gravity in LTR and end gravity in
                    // RTL; every other horizontal case uses the end branch.
                    if (this.isRtl && this.gravity == 8388613 || !this.isRtl && this.gravity == 8388611) {
                        if (this.horizontalHelper != null) {
                            if (this.horizontalHelper!!.a !== layoutManager) {
                                this.horizontalHelper = v0_2.a(layoutManager)
                            }
                        } else {
                            this.horizontalHelper = v0_2.a(layoutManager)
                        }

                        val start = this.horizontalHelper!!.g(targetView)
                        // Picks the shorter way to the edge: with l() = 400, a start of 250 gives
                        // 250 - 400 = -150, while a start of 120 stays 120.
                        out[0] = if (start >= this.horizontalHelper!!.l() / 2) start - this.horizontalHelper!!.l() else start
                    } else {
                        if (this.horizontalHelper != null) {
                            if (this.horizontalHelper!!.a !== layoutManager) {
                                this.horizontalHelper = v0_2.a(layoutManager)
                            }
                        } else {
                            this.horizontalHelper = v0_2.a(layoutManager)
                        }

                        // The threshold is the midpoint between i() and h(). With h() = 1000 and
                        // i() = 0 it is 500, so a d() of 700 gives -300 and a d() of 300 gives
                        // 300.
                        if (this.horizontalHelper!!.d(targetView) >= this.horizontalHelper!!.h() - (this.horizontalHelper!!.h() - this.horizontalHelper!!.i()) / 2) {
                            out[0] = this.horizontalHelper!!.d(targetView) - this.horizontalHelper!!.h()
                        } else {
                            out[0] = this.horizontalHelper!!.d(targetView) - this.horizontalHelper!!.i()
                        }
                    }
                } else if (layoutManager.canScrollVertically()) {
                    // Top gravity mirrors the horizontal leading-edge rule on the y axis. Bottom
                    // and any other value use the end rule below.
                    if (this.gravity == 48) {
                        if (this.verticalHelper != null) {
                            if (this.verticalHelper!!.a !== layoutManager) {
                                this.verticalHelper = v0_2.c(layoutManager)
                            }
                        } else {
                            this.verticalHelper = v0_2.c(layoutManager)
                        }

                        val start = this.verticalHelper!!.g(targetView)
                        out[1] = if (start >= this.verticalHelper!!.l() / 2) start - this.verticalHelper!!.l() else start
                    } else {
                        if (this.verticalHelper != null) {
                            if (this.verticalHelper!!.a !== layoutManager) {
                                this.verticalHelper = v0_2.c(layoutManager)
                            }
                        } else {
                            this.verticalHelper = v0_2.c(layoutManager)
                        }

                        if (this.verticalHelper!!.d(targetView) >= this.verticalHelper!!.h() - (this.verticalHelper!!.h() - this.verticalHelper!!.i()) / 2) {
                            out[1] = this.verticalHelper!!.d(targetView) - this.verticalHelper!!.h()
                        } else {
                            out[1] = this.verticalHelper!!.d(targetView) - this.verticalHelper!!.i()
                        }
                    }
                }

                // At most one axis is filled. Horizontal scrolling is tested first, so a layout
                // manager that scrolls both ways only gets out[0].
                return out
            }
        }
    }

    // Fling distance, limited by maxFlingDistance or distanceRatio when either is set.
    override fun d(velocityX: Int, velocityY: Int): IntArray {
        // The clamping path needs an attached view, an already created helper and at least one
        // limit; otherwise the inherited result is used.
        if (this.recyclerView != null && (this.verticalHelper != null || this.horizontalHelper != null) && (this.maxFlingDistance != -1 || this.distanceRatio != -1.0f)) {
            val out = IntArray(2)
            val scroller = Scroller(this.recyclerView!!.context, DecelerateInterpolator())
            val maxDistance: Int
            // distanceRatio wins over maxFlingDistance. The vertical helper is checked first, so
            // height is used whenever it exists.
            if (this.distanceRatio != -1.0f) {
                if (this.verticalHelper != null) {
                    // For example, a height of 800 with a ratio of 0.5 gives a limit of 400 px.
                    maxDistance = (this.recyclerView!!.height * this.distanceRatio).toInt()
                } else if (this.horizontalHelper != null) {
                    maxDistance = (this.recyclerView!!.width * this.distanceRatio).toInt()
                } else {
                    maxDistance = Integer.MAX_VALUE
                }
            } else if (this.maxFlingDistance != -1) {
                maxDistance = this.maxFlingDistance
            } else {
                maxDistance = Integer.MAX_VALUE
            }

            // Flings from the origin with both axes bounded to plus or minus maxDistance, so the
            // final position is the signed, clamped travel distance.
            scroller.fling(0, 0, velocityX, velocityY, -maxDistance, maxDistance, -maxDistance, maxDistance)
            out[0] = scroller.finalX
            out[1] = scroller.finalY
            return out
        } else {
            return super.d(velocityX, velocityY)
        }
    }

    // Smooth scroller used for snapping, only for layout managers that provide scroll vectors.
    override fun e(layoutManager: m1_2): w0_2? {
        // Returns null when the layout manager is not an a2_2 or no RecyclerView is attached.
        return if (layoutManager is a2_2 && this.recyclerView != null) w0_2(this, this.recyclerView!!.context, 4) else null
    }

    // View to snap to.
    override fun f(layoutManager: m1_2): View? {
        return this.findSnapViewForGravity(layoutManager, true)
    }

    private fun findCenterView(layoutManager: m1_2, helper: v0_2, direction: Int, checkIfEdge: Boolean): View? {
        // Returns no snap view for an empty layout or a layout manager other than
        // LinearLayoutManager.
        if (layoutManager.getChildCount() == 0 || layoutManager !is LinearLayoutManager) {
            return null
        } else {
            if (checkIfEdge) {
                // No snap view while the list already fully shows the item at the edge for this gravity.
                if (layoutManager.reverseLayout == false && this.gravity == 8388611 || layoutManager.reverseLayout && this.gravity == 8388613 || layoutManager.reverseLayout == false && this.gravity == 48 || layoutManager.reverseLayout && this.gravity == 80) {
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        return null
                    }
                } else if (this.gravity == 17) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 || layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        return null
                    }
                } else if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    return null
                }
            }

            val center: Int
            // The reference center depends on clipToPadding: it is l() + m() / 2 when set, and h()
            // / 2 when not.
            if (layoutManager.getClipToPadding()) {
                center = helper.l() + helper.m() / 2
            } else {
                center = helper.h() / 2
            }

            // Starts at Int.MAX_VALUE so the first child always wins. The strict comparison below
            // keeps the earliest child on ties.
            var absDistanceToCenter = 2147483647
            var targetView: View? = null
            // Vertical gravities pass 8388611 or 8388613 here, but since isRtl is false for them,
            // top measures from g() and bottom from d() - h().
            val displayFromStart = direction == 8388611 && !this.isRtl || direction == 8388613 && this.isRtl
            val displayFromEnd = direction == 8388611 && this.isRtl || direction == 8388613 && !this.isRtl

            for (i in 0 until layoutManager.getChildCount()) {
                val child = layoutManager.getChildAt(i)
                val distance: Int
                if (displayFromStart) {
                    distance = abs(helper.g(child))
                } else if (displayFromEnd) {
                    distance = abs(helper.d(child) - helper.h())
                } else {
                    // Center direction scores each child by how far its midpoint is from the
                    // reference center.
                    val childCenter = helper.g(child) + helper.e(child) / 2
                    distance = abs(childCenter - center)
                }

                if (distance < absDistanceToCenter) {
                    absDistanceToCenter = distance
                    targetView = child
                }
            }

            return targetView
        }
    }

    // Orientation helpers are lazy created per LayoutManager.
    private fun findSnapViewForGravity(layoutManager: m1_2, checkIfEdge: Boolean): View? {
        val view: View?

        when (this.gravity) {
            // Center gravity picks the helper by scroll direction: horizontal if possible,
            // vertical otherwise.
            17 -> if (layoutManager.canScrollHorizontally()) {
                if (this.horizontalHelper != null) {
                    if (this.horizontalHelper!!.a !== layoutManager) {
                        this.horizontalHelper = v0_2.a(layoutManager)
                    }
                } else {
                    this.horizontalHelper = v0_2.a(layoutManager)
                }

                view = this.findCenterView(layoutManager, this.horizontalHelper!!, 17, checkIfEdge)
            } else {
                if (this.verticalHelper != null) {
                    if (this.verticalHelper!!.a !== layoutManager) {
                        this.verticalHelper = v0_2.c(layoutManager)
                    }
                } else {
                    this.verticalHelper = v0_2.c(layoutManager)
                }

                view = this.findCenterView(layoutManager, this.verticalHelper!!, 17, checkIfEdge)
            }
            8388613 -> {
                if (this.horizontalHelper != null) {
                    if (this.horizontalHelper!!.a !== layoutManager) {
                        this.horizontalHelper = v0_2.a(layoutManager)
                    }
                } else {
                    this.horizontalHelper = v0_2.a(layoutManager)
                }

                view = this.findCenterView(layoutManager, this.horizontalHelper!!, 8388613, checkIfEdge)
            }
            8388611 -> {
                if (this.horizontalHelper != null) {
                    if (this.horizontalHelper!!.a !== layoutManager) {
                        this.horizontalHelper = v0_2.a(layoutManager)
                    }
                } else {
                    this.horizontalHelper = v0_2.a(layoutManager)
                }

                view = this.findCenterView(layoutManager, this.horizontalHelper!!, 8388611, checkIfEdge)
            }
            80 -> {
                if (this.verticalHelper != null) {
                    if (this.verticalHelper!!.a !== layoutManager) {
                        this.verticalHelper = v0_2.c(layoutManager)
                    }
                } else {
                    this.verticalHelper = v0_2.c(layoutManager)
                }

                // Bottom reuses the end scoring, which is the d() - h() distance for vertical.
                view = this.findCenterView(layoutManager, this.verticalHelper!!, 8388613, checkIfEdge)
            }
            48 -> {
                if (this.verticalHelper != null) {
                    if (this.verticalHelper!!.a !== layoutManager) {
                        this.verticalHelper = v0_2.c(layoutManager)
                    }
                } else {
                    this.verticalHelper = v0_2.c(layoutManager)
                }

                // Top reuses the start scoring, which is the absolute g() distance.
                view = this.findCenterView(layoutManager, this.verticalHelper!!, 8388611, checkIfEdge)
            }
            else -> view = null
        }

        if (view != null) {
            // Stored for every lookup, so snapPosition always reflects the latest call.
            this.snapPosition = this.recyclerView!!.getChildAdapterPosition(view)
        } else {
            this.snapPosition = -1
        }

        return view
    }
}
