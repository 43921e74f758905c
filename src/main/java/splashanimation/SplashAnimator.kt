package splashanimation

/** The splash's image animator; the splash loads its fullscreen image within its scope and calls nothing of it. */
class SplashAnimator
