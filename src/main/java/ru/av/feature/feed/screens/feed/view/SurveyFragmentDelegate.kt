package ru.av.feature.feed.screens.feed.view

import android.view.View
import app.events2.EventHandler
import app.home.widgets.SurveyUiModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import feed.presentation.SurveyClickListener
import ru.av.vkusomania.databinding.FragmentFeedBinding

/**
 * The feed's survey sheet (its views in the feed's layout): the survey's header, description and its take and cancel buttons,
 * whose clicks go to [actionProcessor]; a tap on the header collapses the expanded sheet. Without a survey the sheet is gone.
 */
class SurveyFragmentDelegate(private val binding: FragmentFeedBinding, var actionProcessor: EventHandler?) {

    val bottomSheetBehavior: BottomSheetBehavior<View>? = BottomSheetBehavior.from(binding.surveySheet)

    init {
        binding.textViewSurveyHeader.setOnClickListener(SurveyClickListener(this, SurveyClickListener.TOGGLE))
        binding.buttonTakeSurvey.setOnClickListener(SurveyClickListener(this, SurveyClickListener.OPEN))
        binding.buttonCancelSurvey.setOnClickListener(SurveyClickListener(this, -1))
    }

    fun show(survey: SurveyUiModel?) = with(binding) {
        surveySheet.visibility = if (survey == null) View.GONE else View.VISIBLE
        survey ?: return@with
        textViewSurveyHeader.text = survey.header
        textViewSurveyDescription.text = survey.description
        buttonTakeSurvey.text = survey.buttonTakeSurvey.text
        buttonCancelSurvey.text = survey.buttonCancelSurvey.text
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
