package app.selection2

import app.user.model.UserAddress

/** Поменяли адрес в списке адресов */
data class OnAddressSelected(val address: UserAddress) : SelectionAction()
