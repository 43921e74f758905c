package ru.av.core.viewbindingpropertydelegate

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * A binding made once from its owner by [viewBinder] and kept. For a fragment the binding belongs to
 * the view it was made from: when the view's lifecycle ends [onViewDestroyed] gets it and it is
 * dropped, and the next read after a new view binds again.
 */
open class ViewBindingProperty<in R : Any, out T>(
    private val viewBinder: (R) -> T,
    private val onViewDestroyed: (T) -> Unit = {},
) {
    /** A binding whose view's end needs nothing done: `ViewBindingProperty { owner -> ... }`. */
    constructor(viewBinder: (R) -> T) : this(viewBinder, {})

    private var binding: Any? = null
    private var owner: LifecycleOwner? = null

    fun get(thisRef: R): T {
        val viewOwner = (thisRef as? Fragment)?.viewLifecycleOwner
        @Suppress("UNCHECKED_CAST")
        val kept = binding as T?
        if (kept != null && owner === viewOwner) return kept
        val made = viewBinder(thisRef)
        binding = made
        owner = viewOwner
        viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (this@ViewBindingProperty.owner === owner) clear()
            }
        })
        return made
    }

    fun clear() {
        @Suppress("UNCHECKED_CAST")
        val kept = binding as T? ?: return
        binding = null
        owner = null
        onViewDestroyed(kept)
    }
}

operator fun <R : Any, T : ViewBinding> ViewBindingProperty<R, T>.getValue(thisRef: R, property: KProperty<*>): T =
    get(thisRef)

/** The binders that the list and screen classes share answer Any?: the property's type says what they make. */
@JvmName("getValueOfType")
@Suppress("UNCHECKED_CAST")
operator fun <R : Any, V> ViewBindingProperty<R, Any?>.getValue(thisRef: R, property: KProperty<*>): V =
    get(thisRef) as V

typealias ViewBindingProperty2<R, T> = ViewBindingProperty<R, T>
typealias HolderBindingDelegate<R, T> = ViewBindingProperty<R, T>
typealias ViewHolderBindingProperty<R, T> = ViewBindingProperty<R, T>

/** A fragment's binding made from the fragment. */
fun <F : Fragment, T> F.viewBinding(viewBinder: (F) -> T, onViewDestroyed: (T) -> Unit = {}): ViewBindingProperty<F, T> =
    ViewBindingProperty(viewBinder, onViewDestroyed)

/** A fragment's binding made from its view. */
@JvmName("viewBindingOfView")
fun <T : ViewBinding> Fragment.viewBinding(vbFactory: (View) -> T, onViewDestroyed: (T) -> Unit = {}): ViewBindingProperty<Fragment, T> =
    ViewBindingProperty({ fragment: Fragment -> vbFactory(fragment.requireView()) }, onViewDestroyed)

/** A list row's binding made from its item view. */
fun <T : ViewBinding> RecyclerView.ViewHolder.viewBinding(vbFactory: (View) -> T): ViewBindingProperty<RecyclerView.ViewHolder, T> =
    ViewBindingProperty({ holder: RecyclerView.ViewHolder -> vbFactory(holder.itemView) })

/** A view group's binding made from the group itself. */
fun <T : ViewBinding> ViewGroup.viewBinding(vbFactory: (View) -> T): ViewBindingProperty<ViewGroup, T> =
    ViewBindingProperty({ group: ViewGroup -> vbFactory(group) })

object ViewBindingDelegates {
    /** The callback for a binding that needs nothing done when its view goes. */
    @JvmField
    val emptyCallback: (Any?) -> Unit = {}
}
