/*
 * Contract for building an ActionViewHolder from a view type, a parent ViewGroup and an
 * EventHandler.
 */
package adapter;

import android.view.ViewGroup;

import app.events2.EventHandler;

public interface ViewHolderFactory {
    public ActionViewHolder createViewHolder(int viewType, ViewGroup parent, EventHandler actionFlow);
}
