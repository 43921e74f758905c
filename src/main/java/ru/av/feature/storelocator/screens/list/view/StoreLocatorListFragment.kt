package ru.av.feature.storelocator.screens.list.view

import android.os.Bundle
import android.view.View
import app.contract.AppComponent
import com.bumptech.glide.d_2
import checks.NullChecks
import mapper.FamilyMemberItemMapper
import app.observers.FragmentObserver
import parent.ParentComponentHolder
import mapping2.ZenreToMapper
import ru.av.core.presentation.base.BaseFragment
import ru.av.feature.storelocator.databinding.FragmentStoreLocatorListBinding
import ru.av.vkusomania.R
import shimmer2.ShimmerAdapterSwitcher
import app.store3.LifecycleHolder
import app.storelocator.StoreLocatorComponent
import storelocatorlist.ComponentHolder
import storelocatorlist.ComponentProvider
import stores.StoresAdapter
import ui.applyInsets
import ru.av.core.viewbindingpropertydelegate.viewBinding
import util.setupDefaults

class StoreLocatorListFragment :
    BaseFragment(
        R.layout.fragment_store_locator_list,
        listIdAltView = R.id.storeLocatorRecyclerViewStores,
        applyInsets = true
    ) {

    private val binding by viewBinding(FragmentStoreLocatorListBinding::bind)
    private lateinit var adapter: StoresAdapter
    private lateinit var stateProvider: LifecycleHolder
    private var shimmerAdapterSwitcher: ShimmerAdapterSwitcher? = null

    /**
     * Resolved once per fragment instance, so the same component is reused when the view is
     * destroyed and recreated.
     */
    private val componentLazy = lazy {
        getComponent<ComponentProvider>()
    }

    /**
     * The switcher was built from the old view's RecyclerView. Clearing it before super stops it
     * from outliving that view, and onViewCreated builds a new one.
     */
    override fun onDestroyView() {
        shimmerAdapterSwitcher = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These casts throw ClassCastException if the component graph does not have these types.
        val component = (componentLazy.value as ComponentHolder).component as StoreLocatorComponent
        component.provideViewModel()
        val application =
            ((component.parentComponent as ParentComponentHolder).appComponent as AppComponent).application
        // The application is checked before it is passed to the mapper below.
        NullChecks.checkNotNullFromComponent(application)
        val imageLoader = FamilyMemberItemMapper(application, 17)
        val itemMapper = ZenreToMapper(imageLoader, null)
        val effectHandler = component.provideEffectHandler()
        adapter = StoresAdapter(itemMapper, effectHandler)
        stateProvider = component.provideStateProvider()
        binding.storeLocatorRecyclerViewStores.applyInsets { navigationBarsPadding() }
        // The stores adapter is attached before setupDefaults and before the switcher is built, so
        // both act on a list that already has its adapter.
        binding.storeLocatorRecyclerViewStores.adapter = adapter
        binding.storeLocatorRecyclerViewStores.setupDefaults()
        shimmerAdapterSwitcher = d_2.h(binding.storeLocatorRecyclerViewStores, R.layout.item_store, 5, 4)
        // Subscribes last, so the observer never sees adapter or stateProvider uninitialized.
        // Tying it to viewLifecycleOwner removes it with the view, so recreating the view does not
        // double-subscribe.
        subscribeToStateChanges()
    }

    private fun subscribeToStateChanges() {
        stateProvider
            .lifecycle
            .observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }

    companion object
}
