/*
 * View binding that keeps only a LinearLayoutCompat root and returns it from getRoot; the root is
 * the only view it stores.
 */
package app.payment3;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListBinding implements ViewBinding {

    public final LinearLayoutCompat rootLayout;

    public ListBinding(LinearLayoutCompat rootView, RecyclerView listView) {
        this.rootLayout = rootView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

}
