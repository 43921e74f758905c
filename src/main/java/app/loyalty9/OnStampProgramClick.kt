package app.loyalty9

data class OnNorsaNixClick(val promoId: String) : ViewModelCallback() {

    /**
     * Logs appear under OnNorsaNixClicked, which differs from the class name.
     */
    override fun toString(): String = "OnNorsaNixClicked(promoId=$promoId)"
}
