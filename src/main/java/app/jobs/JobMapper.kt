package app.jobs

/** Maps a value to the redirect job it stands for. */
interface JobMapper {
    fun map(value: Any): ShowRedirectJob
}
