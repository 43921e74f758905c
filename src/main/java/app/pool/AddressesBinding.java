/*
 * Holds the views of the saved addresses screen for direct access: the constructor stores each
 * reference as given, and getRoot hands back the stored root to whatever attaches the screen.
 */
package app.pool;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import ru.av.core.presentation.recyclerview.AvRecyclerView;
import ru.av.widgets.emptystubview.BraveLinView;
import ru.av.widgets.view.NavigationBarView;

/**
 * The saved addresses screen: add button, empty stub, bar and list; the root is also the refresh layout.
 */
public final class AddressesBinding implements ViewBinding {

  public final SwipeRefreshLayout rootView;
  public final MaterialButton buttonAddAddress;
  public final BraveLinView braveLinViewProfileAddresses;
  public final NavigationBarView navigationBarMyAddresses;
  public final AvRecyclerView recyclerViewProfileAddresses;
  /**
   * A field separate from rootView; the constructor takes both and stores them separately without
   * checking that they are one view.
   */
  public final SwipeRefreshLayout swipeRefreshLayout;

  @Override
  public final View getRoot() {
    return this.rootView;
  }

  /**
   * Each argument is assigned to its field unchanged, and nothing is null-checked here.
   */
  public AddressesBinding(SwipeRefreshLayout rootView, MaterialButton buttonAddAddress,
      BraveLinView braveLinViewProfileAddresses, NavigationBarView navigationBarMyAddresses,
      AvRecyclerView recyclerViewProfileAddresses, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.buttonAddAddress = buttonAddAddress;
    this.braveLinViewProfileAddresses = braveLinViewProfileAddresses;
    this.navigationBarMyAddresses = navigationBarMyAddresses;
    this.recyclerViewProfileAddresses = recyclerViewProfileAddresses;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
