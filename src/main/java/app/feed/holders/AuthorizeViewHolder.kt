/*
 * Feed row that invites the user to sign in: bind rounds the corners of the authorization view and
 * turns a tap on it into OpenAuthorization for the injected handler.
 */
package app.feed.holders

import adapter.BaseViewHolder
import android.view.ViewGroup
import app.events2.EventHandler
import app.home.widgets.AuthBlockUiModel as AuthorizationUiModel
import ru.av.vkusomania.databinding.ItemAuthorizeBinding
import ru.av.core.viewbindingpropertydelegate.ViewBindingProperty
import ru.av.core.viewbindingpropertydelegate.getValue
import ru.av.vkusomania.R
import views.setRoundCorners

internal class AuthorizeViewHolder(
    view: ViewGroup,
    private val actionProcessor: EventHandler
) : BaseViewHolder(view, R.layout.item_authorize) {

    private val binding by ViewBindingProperty { holder: AuthorizeViewHolder ->
        ItemAuthorizeBinding.bind(holder.itemView)
    }

    override fun bind(list: List<Any?>?, item: Any) {
        // Only checks the item's type: a different model fails here with ClassCastException, and
        // none of its fields are read.
        item as AuthorizationUiModel
        with(binding) {
            homeFeedAuthorizationView.setRoundCorners(R.dimen.home_feed_authorization_view_corners_radius)

            homeFeedAuthorizationView.setOnClickListener {
                // The event carries no data, so every bound item sends the same action.
                actionProcessor.handle(OpenAuthorization)
            }
        }
    }

}
