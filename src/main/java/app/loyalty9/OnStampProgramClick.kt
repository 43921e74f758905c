package app.loyalty9

data class OnStampProgramClick(val promoId: String) : ViewModelCallback() {

    /**
     * Logs appear under OnStampProgramClicked, which differs from the class name.
     */
    override fun toString(): String = "OnStampProgramClicked(promoId=$promoId)"
}
