package com.mi.earing.ui.widget

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.util.AttributeSet
import com.mi.earing.R
import rx.Observable
import rx.subjects.PublishSubject

/**
 * The search box: an edit text whose text changes, focus changes and Enter presses come out as
 * streams. The outline shows while it is touched or focused.
 */
class SearchEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    val subjectTextChange: PublishSubject<String> = PublishSubject.create()
    val subjectFocusChange: PublishSubject<Boolean> = PublishSubject.create()
    val subjectKeyEvent: PublishSubject<Boolean> = PublishSubject.create()

    init {
        setSingleLine()
        addTextChangedListener(SearchTextWatcher(this))
        onFocusChangeListener = FocusChangeListener(this)
        setOnKeyListener(EnterKeyListener(this))
        setOnTouchListener(SearchTouchListener(this))
        setOutline(false)
    }

    fun setOutline(outline: Boolean) {
        setBackgroundResource(if (outline) R.drawable.search_edit_outline else R.drawable.search_edit_normal)
    }

    /** The whole text after each edit. */
    fun textChangeEvents(): Observable<String> = subjectTextChange

    /** Focus gained (true) or lost (false): the search button's state follows it. */
    fun buttonStateEvents(): Observable<Boolean> = subjectFocusChange

    /** One event per Enter press. */
    fun submitEvents(): Observable<Boolean> = subjectKeyEvent
}
