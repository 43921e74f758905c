package app.checkout.state

/** A checkout row was tapped (outside its fields). */
object ItemTapAction : ActionEvent()
