package ru.av.feature.redeembonuspoints

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import ru.av.feature.redeembonuspoints.screens.prilelia.view.RedeemCatalogFragment
import ru.av.vkusomania.StandInServer

/** The bonus redeem catalogue open anywhere under [manager] (a sheet of the root or a child), or null. */
fun findCatalogue(manager: FragmentManager): RedeemCatalogFragment? =
    manager.fragments.firstNotNullOfOrNull { it as? RedeemCatalogFragment ?: findCatalogue(it.childFragmentManager) }

/** Each row the catalogue's adapter holds, bound apart (a slow machine may lay out fewer). */
@Suppress("UNCHECKED_CAST")
fun RedeemCatalogFragment.catalogueRows(): List<RecyclerView.ViewHolder> = binding.recyclerViewPrileLia.let { list ->
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    (0 until adapter.itemCount).map { adapter.createViewHolder(list, adapter.getItemViewType(it)).apply { adapter.bindViewHolder(this, it) } }
}

/** Gives the stand-in server's user [phone] a balance of [bonuses]. */
fun StandInServer.setBonuses(phone: String, bonuses: Int) {
    val profiles = server.state.area("profile").let { it.getAsJsonObject("users") ?: JsonObject().also { users -> it.add("users", users) } }
    profiles.add(phone, JsonObject().apply { add("points", JsonObject().apply { addProperty("bonusAmount", bonuses) }) })
}
