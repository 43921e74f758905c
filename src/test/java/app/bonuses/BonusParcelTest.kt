package app.bonuses

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The bonus screens' models come back from a parcel (a saved screen state) as they were written. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BonusParcelTest {

    private fun <T : Parcelable> roundTrip(model: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            model.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun settingsButtonAndTextSurviveParcelling() {
        val button = SettingsMainOptionUiModel(titleResourceId = 7, state = LoadingStatus.LOADING)
        assertEquals(button, roundTrip(button, SettingsMainOptionUiModel.CREATOR))
        assertEquals(Text(42), roundTrip(Text(42), Text.CREATOR))
        assertEquals(2, SettingsMainOptionUiModel.CREATOR.newArray(2).size)
    }

    /** The family settings row is parcelled in another order than its constructor's (family first, then the count). */
    @Test
    fun familySettingsAndCardStateComeBackFromTheirOwnCreators() {
        val settings = FamilySettings(memberCounts = 3, hasFamily = true, isMaxFamilyMembers = false)
        assertEquals(settings, roundTrip(settings, FamilySettings.CREATOR))
        assertEquals(CardActivationState(true), roundTrip(CardActivationState(true), CardActivationState.CREATOR))
        // The card's ability is kept by its name, the flag as an int.
        val ability = CardAbilities(CardAbility.BIRTHDAY_CAKE, isEnabled = false)
        assertEquals(ability, roundTrip(ability, CardAbilities.CREATOR))
    }
}
