/*
 * Implemented by hosts that can hand out their ScreenComponent on request.
 */
package app.ui.screen;

public interface ScreenProvider {
  ScreenComponent getComponent();
}
