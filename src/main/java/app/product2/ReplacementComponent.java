package app.product2;

import app.ui.screen.ScreenComponent;

public interface ReplacementComponent extends ScreenComponent {
}
