/*
 * Contract that produces a ProfileUiModel from a ProfileEvent and the current profile model.
 */
package app.transform;

import app.ui.events.ProfileEvent;

import app.profile.model.ProfileUiModel;

public interface Transformer {
    ProfileUiModel transform(ProfileEvent event, ProfileUiModel profile);
}
