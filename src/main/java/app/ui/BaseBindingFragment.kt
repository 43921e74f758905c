/*
 * Sets a fixed lifecycle order for view-binding fragments: injectDependencies runs in onAttach,
 * the view model comes from the injected factory in onCreate, createBinding and observeViewModel
 * run in onCreateView, and setupViews and setupClickListeners run in onViewCreated. onCreate,
 * onStart, onResume, onPause, onStop and onDestroy each send a matching SdkEvents value to the
 * view model.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.payment3.BaseViewModel
import app.payment3.MapViewModelFactory
import payment.SdkEvents

abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewBinding> : Fragment() {

    /**
     * Non-null from onCreateView on, once createBinding has returned a binding.
     */
    var bindingOrNull: B? = null

    lateinit var viewModel: VM


    /**
     * Assigned by injectDependencies; onCreate reads it, so if it is left unset that read throws.
     */
    lateinit var viewModelFactory: MapViewModelFactory

    /**
     * Throws [IllegalStateException] if accessed before [Fragment.onCreateView].
     */
    val binding: B
        get() {

            return bindingOrNull ?: throw IllegalStateException("Trying to access viewBinding outside of lifecycle")
        }

    abstract fun getViewModelClass(): Class<VM>

    final override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
    }

    abstract fun injectDependencies()

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses the instance already in this fragment's ViewModelStore if one exists, so the
        // factory runs only when the view model is first created.
        viewModel = ViewModelProvider(this, viewModelFactory)[getViewModelClass()]
        viewModel.handleEvent(SdkEvents.FRAGMENT_CREATED)
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The default createBinding returns null, so a subclass that does not override it makes
        // the binding read below throw IllegalStateException.
        bindingOrNull = createBinding()
        val view = binding.root
        observeViewModel()
        return view
    }

    open fun createBinding(): B? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupClickListeners()
    }

    open fun observeViewModel() {
        // no-op
    }

    open fun setupViews() {
        // no-op
    }

    open fun setupClickListeners() {
        // no-op
    }

    final override fun onDestroy() {
        super.onDestroy()
        viewModel.handleEvent(SdkEvents.FRAGMENT_DESTROYED)
    }

    final override fun onPause() {
        super.onPause()
        viewModel.handleEvent(SdkEvents.FRAGMENT_PAUSED)
    }

    final override fun onResume() {
        super.onResume()
        viewModel.handleEvent(SdkEvents.FRAGMENT_RESUMED)
    }

    /**
     * Open so a subclass can call super and then send its own event.
     */
    override fun onStart() {
        super.onStart()
        viewModel.handleEvent(SdkEvents.FRAGMENT_STARTED)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleEvent(SdkEvents.FRAGMENT_STOPPED)
    }
}
