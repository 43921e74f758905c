package roulette.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The roulette wheel's state ([RouletteWheelViewUiModel.wheelState]): [IdleState] waits for a spin (the button
 * pulses), [SpinState] turns the wheel while the spin's result is awaited, [StopOnPrize] stops it on a prize.
 */
sealed class RouletteState : Parcelable

@Parcelize
data object IdleState : RouletteState()

@Parcelize
data object SpinState : RouletteState()
