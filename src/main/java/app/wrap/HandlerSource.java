package app.wrap;

/** What holds a screen's action handler (HandlerWrapper). */
public interface HandlerSource {
}
