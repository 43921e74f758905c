package imagetarget

/** The icon of a radio button: the image target's radio kind. */
typealias RadioIconTarget = app.ui.image.BackgroundImageTarget
