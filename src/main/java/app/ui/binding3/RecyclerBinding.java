/*
 * Binds a LinearLayout root, which getRoot returns, to a RecyclerView kept in list; both
 * references are final and set once in the constructor.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding
implements ViewBinding {
  public final LinearLayout root;
  
  public final RecyclerView list;

  public RecyclerBinding(LinearLayout root, RecyclerView recyclerView) {
    super();
    this.root = root;
    this.list = recyclerView;
  }

  @Override
  public View getRoot() {
    return this.root;
  }
}
