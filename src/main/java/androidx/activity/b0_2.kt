/*
 * Packs many single-argument function bodies into one class: the int g, fixed at construction,
 * picks which branch invoke runs. The companion object builds instances for g from 0 through 24
 * once and keeps most of them in named fields for reuse. invoke casts its argument to the type its
 * branch expects and hands some cases to helpers: a for the parent lookup, b for DataStore
 * corruption handling and c for view-holder bindings. The binding branches share one pattern: they
 * look up child views by ID through c_2.m and throw on the first one that is absent.
 */
package androidx.activity

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.datastore.core.CorruptionException
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.b1_2
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.AnniversaryDetailsBinding
import binding.BackgroundPrizeBinding
import binding.HeaderBinding
import binding.HeaderOnlyBinding
import binding.ToggleDescriptionBinding
import com.bumptech.glide.c_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import constraints.ConstraintController
import database.DatabaseObject
import database.DatabaseRecord
import ei.DependencyModule
import anniversary.details.DetailsFragmentState
import anniversary.details.KindConstants
import anniversary.details.StateDefaults
import kotlin.jvm.internal.Lambda
import datastore.preferences.MutablePreferences
import datastore.preferences.PreferenceKey
import app.product.ProductLabel
import records.RecordEntry
import records.RecordHolder
import app.proto.rewards.CaretGravity
import ru.av.core.presentation.recyclerview.AvRecyclerView
import ru.av.vkusomania.R
import ru.av.widgets.emptystubview.BraveLinView
import ru.av.widgets.view.NavigationBarView
import views.ViewGroupUtils

/** Single-argument lambdas merged into one class; [g] selects which body [invoke] runs. */
class b0_2(@JvmField val g: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Shared instances: h through o hold g 0 to 7, and p through y hold g 14 to 19 and 21 to 24.
     */
    companion object {
        @JvmField
        val h = b0_2(0)
        @JvmField
        val i = b0_2(1)
        @JvmField
        val j = b0_2(2)
        @JvmField
        val k = b0_2(3)
        @JvmField
        val l = b0_2(4)
        @JvmField
        val m = b0_2(5)
        @JvmField
        val n = b0_2(6)
        @JvmField
        val o = b0_2(7)
        /**
         * These fields have no initializer here because the init block below assigns them.
         */
        @JvmField
        val p: b0_2
        @JvmField
        val q: b0_2
        @JvmField
        val r: b0_2
        @JvmField
        val s: b0_2
        @JvmField
        val t: b0_2
        @JvmField
        val u: b0_2
        @JvmField
        val v: b0_2
        @JvmField
        val w: b0_2
        @JvmField
        val x: b0_2
        @JvmField
        val y: b0_2

        /**
         * Instances for g 8 to 13 and 20 are constructed but kept in no field, so nothing in this
         * object refers to them afterwards.
         */
        init {
            b0_2(8)
            b0_2(9)
            b0_2(10)
            b0_2(11)
            b0_2(12)
            b0_2(13)
            p = b0_2(14)
            q = b0_2(15)
            r = b0_2(16)
            s = b0_2(17)
            t = b0_2(18)
            u = b0_2(19)
            b0_2(20)
            v = b0_2(21)
            w = b0_2(22)
            x = b0_2(23)
            y = b0_2(24)
        }
    }

    /**
     * Used by invoke for g 0 and 6, and both branches do the same thing: the result is the parent
     * when it is a View, and null when the view has no parent or its parent is not a View.
     */
    fun a(view: View): View? {
        when (g) {
            0 -> {
                val parent = view.parent
                return parent as? View
            }
            else -> {
                val parent = view.parent
                return parent as? View
            }
        }
    }

    /**
     * Used for g 15 and 16: g 15 logs under the sessions tag, and any other value logs under the
     * settings tag. Both log the current process name and the exception, then return a new
     * MutablePreferences built with true in place of the corrupted data.
     */
    fun b(ex: CorruptionException): MutablePreferences {
        when (g) {
            15 -> {
                Log.w("FirebaseSessionsRepo", "CorruptionException in sessions DataStore in " + CaretGravity.processName() + ".", ex)
                return MutablePreferences(true)
            }
            else -> {
                Log.w("SessionsSettings", "CorruptionException in settings DataStore in " + CaretGravity.processName() + ".", ex)
                return MutablePreferences(true)
            }
        }
    }

    /**
     * Reached from invoke's else branch, so it runs for every g not matched there. Each branch
     * takes the holder's item view as the root and builds one binding class from views found by
     * ID. A view that is missing ends in a NullPointerException that carries the resource name of
     * that ID.
     */
    fun c(viewHolder: RecyclerView.ViewHolder): ViewBinding {
        when (g) {
            26 -> {
                val itemView = viewHolder.itemView
                // The item view itself must be a ConstraintLayout, or the cast throws
                // ClassCastException before any lookup.
                val constraintLayout = itemView as ConstraintLayout
                val textView = c_2.m(R.id.textViewAnniversaryDetailsCommonDescription, itemView) as TextView?
                if (textView == null) {
                    val resourceName = itemView.resources.getResourceName(R.id.textViewAnniversaryDetailsCommonDescription)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return HeaderBinding(constraintLayout, textView)
            }
            27 -> {
                val itemView = viewHolder.itemView
                // missingId follows the last lookup attempted: it keeps the button ID if the
                // button is absent and becomes the text view ID once the button is found.
                var missingId = R.id.buttonAnniversaryDetailsToggleDescription
                val materialButton = c_2.m(R.id.buttonAnniversaryDetailsToggleDescription, itemView) as MaterialButton?
                if (materialButton != null) {
                    val constraintLayout = itemView as ConstraintLayout
                    val textView = c_2.m(R.id.textViewAnniversaryDetailsToggleDescription, itemView) as TextView?
                    if (textView != null) {
                        // The root ConstraintLayout fills two slots of the binding: the root and a
                        // second parameter.
                        return ToggleDescriptionBinding(constraintLayout, materialButton, constraintLayout, textView)
                    }
                    missingId = R.id.textViewAnniversaryDetailsToggleDescription
                }
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            28 -> {
                val itemView = viewHolder.itemView
                val constraintLayout = itemView as ConstraintLayout
                // Example: the background image is found but the prize image is not, so missingId
                // has already moved to the prize ID and the exception names the prize view.
                var missingId = R.id.imageViewAnniversaryDetailsBackground
                val backgroundImage = c_2.m(R.id.imageViewAnniversaryDetailsBackground, itemView) as ImageView?
                if (backgroundImage != null) {
                    missingId = R.id.imageViewAnniversaryDetailsPrizeImage
                    val prizeImage = c_2.m(R.id.imageViewAnniversaryDetailsPrizeImage, itemView) as ImageView?
                    if (prizeImage != null) {
                        return BackgroundPrizeBinding(constraintLayout, backgroundImage, prizeImage)
                    }
                }
                val resourceName = itemView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val itemView = viewHolder.itemView
                val constraintLayout = itemView as ConstraintLayout
                val textView = c_2.m(R.id.textViewAnniversaryDetailsHeader, itemView) as TextView?
                if (textView == null) {
                    val resourceName = itemView.resources.getResourceName(R.id.textViewAnniversaryDetailsHeader)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
                return HeaderOnlyBinding(constraintLayout, textView)
            }
        }
    }

    /**
     * Each branch casts obj to the type it expects, so an argument of another type throws
     * ClassCastException.
     */
    override fun invoke(obj: Any?): Any? {
        return when (g) {
            0 -> a(obj as View)
            1 -> {
                // Reads the view's tag stored under the back-pressed-dispatcher-owner key and
                // gives null when that tag is absent or is not an OnBackPressedDispatcherOwner.
                val tag = (obj as View).getTag(R.id.view_tree_on_back_pressed_dispatcher_owner)
                tag as? OnBackPressedDispatcherOwner
            }
            2 -> {
                val viewGroup = obj as? ViewGroup
                // A non-ViewGroup argument yields null instead of an iterator over children.
                if (viewGroup != null) ViewGroupUtils.children(viewGroup).iterator() else null
            }
            // The argument is ignored here, and also for g 5, 11, 17, 18, 20 and 24.
            3 -> emptyList<Any>()
            4 -> {
                // Formats one preference entry as two spaces, the key's name, " = " and the value:
                // a key named a with value 1 gives "  a = 1".
                val entry = obj as Map.Entry<*, *>
                "  " + (entry.key as PreferenceKey).name + " = " + entry.value
            }
            // A new b1_2 is created on every call.
            5 -> b1_2()
            6 -> a(obj as View)
            7 -> {
                val tag = (obj as View).getTag(R.id.view_tree_lifecycle_owner)
                tag as? LifecycleOwner
            }
            8 -> (obj as DatabaseObject).attachedDatabases()
            9 -> (obj as DatabaseObject).isIntegrityOk()
            10 -> (obj as DatabaseObject).path()
            11 -> null
            12 -> (obj as DatabaseRecord).executeUpdateDelete()
            13 -> (obj as DatabaseRecord).executeInsert()
            // Returns the simple class name of the controller's runtime class, not of its declared
            // type.
            14 -> (obj as ConstraintController).javaClass.simpleName
            15 -> b(obj as CorruptionException)
            16 -> b(obj as CorruptionException)
            // g 17 and 18 return Unit, g 19 returns its argument unchanged, and g 11 and 20 return
            // null.
            17 -> Unit
            18 -> Unit
            19 -> obj
            20 -> null
            21 -> {
                val recordEntry = obj as RecordEntry
                // The key is read before RecordHolder's field, and the lookup through
                // DependencyModule.fromKey uses only that key.
                val key = recordEntry.key
                // Reading the field makes sure RecordHolder is initialized.
                val configSection = RecordHolder.configSection
                DependencyModule.fromKey(key)
            }
            22 -> {
                val text = (obj as ProductLabel).text
                // Null or empty label text is replaced by a fixed one-character string, so the
                // result is never empty.
                if (text != null && text.length != 0) text else "\u0431"
            }
            // Copies the given state with StateDefaults.INITIAL and the values 0 and 14 passed to
            // copy.
            23 -> DetailsFragmentState.copy(obj as DetailsFragmentState, StateDefaults.INITIAL, 0, 14)
            24 -> KindConstants.DEFAULT
            25 -> {
                // requireView throws IllegalStateException when the fragment has no view, so this
                // branch needs the fragment's view to exist already.
                val fragment = obj as Fragment
                val requireView = fragment.requireView()
                // missingId is advanced just before each lookup so that, when the chain stops, it
                // holds the ID of the first view not found.
                var missingId = R.id.avRecyclerViewAnniversaryDetailsContent
                val avRecyclerView = c_2.m(R.id.avRecyclerViewAnniversaryDetailsContent, requireView) as AvRecyclerView?
                if (avRecyclerView != null) {
                    val constraintLayout = requireView as ConstraintLayout
                    missingId = R.id.braveLinViewAnniversaryDetails
                    val braveLinView = c_2.m(R.id.braveLinViewAnniversaryDetails, requireView) as BraveLinView?
                    if (braveLinView != null) {
                        missingId = R.id.frameLayoutToolbarContainer
                        // The toolbar container only has to be present: its lookup result is not
                        // passed to the binding.
                        if ((c_2.m(R.id.frameLayoutToolbarContainer, requireView) as FrameLayout?) != null) {
                            missingId = R.id.navigationBarViewAnniversaryDetails
                            val navigationBarView = c_2.m(R.id.navigationBarViewAnniversaryDetails, requireView) as NavigationBarView?
                            if (navigationBarView != null) {
                                missingId = R.id.progressBarAnniversaryDetails
                                val circularProgressIndicator = c_2.m(R.id.progressBarAnniversaryDetails, requireView) as CircularProgressIndicator?
                                if (circularProgressIndicator != null) {
                                    missingId = R.id.viewToolbarBackground
                                    val toolbarBackground = c_2.m(R.id.viewToolbarBackground, requireView)
                                    if (toolbarBackground != null) {
                                        // As in the toggle-description binding, the root
                                        // ConstraintLayout is passed both as the root and as a
                                        // second argument.
                                        return AnniversaryDetailsBinding(constraintLayout, avRecyclerView, constraintLayout, braveLinView, navigationBarView, circularProgressIndicator, toolbarBackground)
                                    }
                                }
                            }
                        }
                    }
                }
                // Example: the recycler view, status view and toolbar container are found but the
                // navigation bar is not, so missingId is the navigation bar ID and its resource
                // name goes into the exception message.
                val resourceName = requireView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> c(obj as RecyclerView.ViewHolder)
        }
    }
}
