package cartentry

/** What an entry card tells about the taps on it; the row holders set one on their card. */
interface CartEntryActionCallback
