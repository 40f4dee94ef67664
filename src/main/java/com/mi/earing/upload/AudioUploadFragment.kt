/*
 * Collects what an upload needs (a title from an editor screen, an optional cropped cover, a
 * category unless a topic came in the arguments, and the agreement tick) and then sends it. The
 * listener classes receive this fragment and read its internal fields and checks. The upload click
 * listener and UploadStatusObserver share the same audioInfo, and the observer watches the view
 * model's repeat warning. updateButton runs again after each change, so the button's look follows
 * the current input.
 */
package com.mi.earing.upload

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.mi.earing.GlideUtils
import com.mi.earing.MainApp
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.account.UserAccountManager2
import com.mi.earing.base.log.Logger
import com.mi.earing.topic.bean.TopicInfo
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.upload.data.UploadAudioInfo
import com.mi.earing.upload.viewmodel.UploadViewModel
import com.mi.earing.upload.widget.CategoryChooseView
import com.theartofdev.edmodo.cropper.CropImage
import kotlin.jvm.internal.Ref

/**
 * The upload page of a recorded or picked mp3 (UploadFragmentFactory): title, cover, category and
 * the agreement, then the upload through UploadViewModel's service.
 */
class AudioUploadFragment : BaseFragment() {

    internal lateinit var uploadViewModel: UploadViewModel
    internal var mp3FilePath: String = ""
    internal var duration: Int = 0
    internal var topicInfo: TopicInfo? = null
    internal var coverFileUri: Uri? = null
    internal val accountState: UserAccountManager2
        get() = MainApp.getAccountManager()

    /**
     * The upload click listener and the status observer both get this object, so both act on the
     * same upload.
     */
    private val audioInfo = UploadAudioInfo()
    private lateinit var titleView: TextView
    private lateinit var uploadView: TextView
    private lateinit var coverView: ImageView
    private lateinit var agreementBox: CheckBox

    /** The title is set once it is no longer the hint. */
    internal fun hasTitle(): Boolean {
        val title = titleView.text.toString()
        // The title view starts out holding the hint text, so text equal to title_tips counts as
        // no title.
        return !TextUtils.isEmpty(title) && title != getString(R.string.title_tips)
    }

    internal fun isAgreementChecked(): Boolean = agreementBox.isChecked

    internal fun onAgreementCheckedChanged() {
        updateButton()
    }

    /** The upload button looks enabled once a title is set, a category chosen and the agreement checked. */
    private fun updateButton() {
        // The chosen category is read from the value SpManager stores under "category_choose", not
        // from the view. Because of context!!, this must only run while the fragment is attached.
        val category = SpManager(context!!.applicationContext).getString("category_choose", "")
        // Example: a title set, no topic, an empty stored category and a ticked box still give not
        // ready.
        val ready = hasTitle() && (topicInfo != null || !TextUtils.isEmpty(category)) && isAgreementChecked()
        // Only the background changes; the click listener set in onViewCreated stays in place
        // either way.
        uploadView.setBackgroundResource(if (ready) R.drawable.tip_dialog_right_bg else R.drawable.upload_disable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model lives as long as the fragment does.
        uploadViewModel = ViewModelProviders.of(this).get(UploadViewModel::class.java)
        arguments?.let {
            mp3FilePath = it.getString("mp3FilePath", "")
            duration = it.getInt("mp3Duration")
            // Missing arguments leave an empty path, a duration of 0 and no topic.
            topicInfo = it.getSerializable("TopicInfo") as TopicInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TitleBarLayout>(R.id.title_bar).setLeftAction { goBack() }
        titleView = view.findViewById(R.id.title)
        uploadView = view.findViewById(R.id.upload)
        coverView = view.findViewById(R.id.image)
        agreementBox = view.findViewById(R.id.agreement_check)

        coverView.setOnClickListener(AudioUploadImageClickListener(this))
        view.findViewById<View>(R.id.title_layout).setOnClickListener(TitleClickListener2(this))

        val categoryView = view.findViewById<CategoryChooseView>(R.id.category_choose_view)
        // A topic's uploads go to the topic's category, so there is nothing to choose.
        if (topicInfo != null) {
            categoryView.visibility = View.GONE
        } else {
            categoryView.setContainerFragment(this) { updateButton() }
        }

        agreementBox.setOnCheckedChangeListener(AgreementCheckListener(this))
        val agreementText = view.findViewById<TextView>(R.id.agreement_text)
        val agreement = SpannableString(agreementText.text)
        // Spanning the whole text makes every part of the agreement line tappable.
        agreement.setSpan(AgreementLinkSpan(this), 0, agreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreementText.text = agreement
        // Without LinkMovementMethod, taps would not reach the span.
        agreementText.movementMethod = LinkMovementMethod.getInstance()

        // Ref.BooleanRef is a mutable boolean holder; the one created here starts false and
        // belongs to this listener.
        uploadView.setOnClickListener(UploadClickListener2(this, Ref.BooleanRef(), audioInfo))
        // With this fragment as the lifecycle owner, the observer stops receiving updates once the
        // fragment is destroyed.
        uploadViewModel.getUploadRepeteWarning().observe(this, UploadStatusObserver(this, audioInfo))
        updateButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // The cropped file's uri is kept for the upload, and the preview is loaded from
                // the same uri.
                coverFileUri = result.uri
                GlideUtils.getRetriever(context).load(result.uri).into(coverView)
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is only logged, and the previous cover stays.
                Logger.logError(TAG, result.error)
            }
        } else if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            // 300 is TitleClickListener2's request to the title editor.
            titleView.text = data?.getStringExtra("text") ?: ""
        }
        // Runs after every result, cancelled ones included; a returned empty title makes hasTitle
        // false again.
        updateButton()
    }

    companion object {
        private const val TAG = "AudioUploadFragment"
    }
}
