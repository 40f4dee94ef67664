/*
 * Screen for choosing one of three tone quality options, kept in PreferenceHelper under a single
 * key. When the view is created, it reads the saved choice and marks it on screen without writing
 * it back. It then wires each row's click to the matching select method. Each select method shows
 * only its own check mark, marks only its own text as selected and, by default, saves its choice.
 */
package com.mi.earing.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.R
import com.mi.earing.base.utils.PreferenceHelper
import com.mi.earing.ui.fragment.BaseFragment
import kotlinx.android.synthetic.main.fragment_tone_quality.*
import org.jetbrains.anko.onClick

class ToneQualityFragment : BaseFragment() {

    /**
     * The constant names are the strings written to preferences, so renaming a constant makes
     * older saved values fall through to AUTO.
     */
    enum class ToneQuality {
        AUTO, NORMAL, HIGH
    }

    companion object {
        /**
         * Preference key under which the chosen ToneQuality name is stored.
         */
        const val TONE_QUALITY_KEY="tone_quality"
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tone_quality,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title_bar.setLeftAction { goBack() }
        // AUTO is the default when nothing is saved, and any stored string that matches neither
        // NORMAL nor HIGH also ends in the else branch and shows AUTO.
        val savedToneQuality=PreferenceHelper.get(TONE_QUALITY_KEY,ToneQuality.AUTO.name)
        if(savedToneQuality==ToneQuality.NORMAL.name){
            // The flag is false so that restoring the saved state on screen does not write the
            // same value to preferences again.
            selectNormal(false)
        }else if(savedToneQuality==ToneQuality.HIGH.name){
            selectHigh(false)
        }else{
            selectAuto(false)
        }
        // Clicks use the default save of true, so each tap both updates the screen and saves the
        // choice.
        auto.onClick {
            selectAuto()
        }
        normal.onClick {
            selectNormal()
        }
        high.onClick { selectHigh() }
    }

    /**
     * The unchosen check marks are set to INVISIBLE rather than GONE, so they keep their layout
     * space and the rows do not shift when the choice changes.
     */
    private fun selectAuto(save: Boolean = true) {
        auto_check.visibility= View.VISIBLE
        normal_check.visibility= View.INVISIBLE
        high_check.visibility= View.INVISIBLE
        auto_text.setSelected(true)
        normal_text.setSelected(false)
        high_text.setSelected(false)
        // Saving comes after the view updates, and is skipped when the method is only restoring
        // state.
        if(save){
            PreferenceHelper.put(TONE_QUALITY_KEY, ToneQuality.AUTO.name)
        }
    }

    private fun selectNormal(save: Boolean = true) {
        auto_check.visibility= View.INVISIBLE
        normal_check.visibility= View.VISIBLE
        high_check.visibility= View.INVISIBLE
        auto_text.setSelected(false)
        normal_text.setSelected(true)
        high_text.setSelected(false)
        if(save){
            PreferenceHelper.put(TONE_QUALITY_KEY, ToneQuality.NORMAL.name)
        }
    }

    private fun selectHigh(save: Boolean = true) {
        auto_check.visibility= View.INVISIBLE
        normal_check.visibility= View.INVISIBLE
        high_check.visibility= View.VISIBLE
        auto_text.setSelected(false)
        normal_text.setSelected(false)
        high_text.setSelected(true)
        if(save){
            PreferenceHelper.put(TONE_QUALITY_KEY, ToneQuality.HIGH.name)
        }
    }

}
