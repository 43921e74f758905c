package offers.di

import app.theme.OffersViewModel
import hostcomponent.DiComponent

/** The offers screen's graph, as its fragment holds it: the screen's view model. */
interface OffersComponent : DiComponent {
    fun getViewModel(): OffersViewModel
}
