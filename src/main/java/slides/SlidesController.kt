package slides

/** A screen whose slides' timer can be held and let go (the stories screen hands both to its current page). */
interface SlidesController {
    fun pauseSlides()

    fun resumeSlides()
}
