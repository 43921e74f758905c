/*
 * Abstract ScreenKey whose subclasses each supply the Fragment to show through getFragment.
 */
package app.navigation2;

import androidx.fragment.app.Fragment;

public abstract class FragmentChainStep extends ScreenKey {
    public FragmentChainStep(int i) {
    }

    public FragmentChainStep() {
    }

    public abstract Fragment getFragment();
}
