/*
 * Common base type for questionnaire row holders, passing the parent and layout to BaseViewHolder.
 */
package solmetec.ui

import adapter.BaseViewHolder
import android.view.ViewGroup

internal abstract class ProfileQuestionnaireHolder(view: ViewGroup, layoutId: Int) :
    BaseViewHolder(view, layoutId)
