/*
 * Shows the edit page for a work that was already uploaded. onCreate reads an UpdateAudioInfo from
 * the arguments and, for non-topic works, stores its category under the SpManager key
 * "category_choose". onViewCreated fills the title and cover and attaches click listeners that
 * open the title editor, the image cropper, the recording page and the upload action. The edited
 * title and the cropped cover come back through onActivityResult. updateButton runs after every
 * change, so the upload buttons are enabled only while a title exists and a category is stored.
 */
package com.mi.earing.upload

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mi.earing.GlideUtils
import com.mi.earing.R
import com.mi.earing.SpManager
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.ToastUtils
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.upload.data.UpdateAudioInfo
import com.mi.earing.upload.util.UploadUtils
import com.mi.earing.upload.viewmodel.UploadViewModel
import com.mi.earing.upload.widget.CategoryChooseView
import com.theartofdev.edmodo.cropper.CropImage
import java.io.File
import kotlinx.android.synthetic.main.fragment_audio_upload_changed.*
import org.jetbrains.anko.enabled
import org.jetbrains.anko.onClick

class AudioUploadChangeFragment : BaseFragment() {

    companion object {

        const val KEY_UPDATE_AUDIO_INFO = "updateAudioInfo"

        private const val TAG = "AudioUploadChangeFragment"
    }

    /**
     * Set in onCreate. The upload listener reads it from outside, so no click handler may run
     * before onCreate.
     */
    internal lateinit var mUploadViewModel: UploadViewModel

    /**
     * Becomes true when the work has a non-empty name or the title editor returns OK. Nothing in
     * this class sets it back to false.
     */
    internal var hasTitle = false
    /**
     * Starts as an empty default and is replaced in onCreate by the parcel under
     * KEY_UPDATE_AUDIO_INFO whenever arguments exist.
     */
    internal var mUpdateInfo = UpdateAudioInfo()
        internal set
    /**
     * Stays null until a crop finishes with RESULT_OK.
     */
    internal var mLocalCoverUri: Uri? = null
        internal set
    private lateinit var mCategoryChooseView: CategoryChooseView

    /**
     * Example: with a title but a stored category of "", both buttons are disabled and get the
     * upload_disable background.
     */
    internal fun updateButton() {
        val sp = SpManager(context!!.applicationContext)
        val category = sp.getString("category_choose", "")

        if (hasTitle && !TextUtils.isEmpty(category)) {
            upload1.enabled = true
            upload2.enabled = true
            upload1.setBackgroundResource(R.drawable.tip_dialog_right_bg)
            upload2.setBackgroundResource(R.drawable.tip_dialog_right_bg)
        } else {
            upload1.enabled = false
            upload2.enabled = false
            upload1.setBackgroundResource(R.drawable.upload_disable)
            upload2.setBackgroundResource(R.drawable.upload_disable)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUploadViewModel = ViewModelProviders.of(this).get(UploadViewModel::class.java)

        if (arguments != null) {
            mUpdateInfo = arguments!!.getParcelable(KEY_UPDATE_AUDIO_INFO)
        }

        //选择的默认值
        val info = mUpdateInfo.audioInfo
        // Stores c_id as a string so that updateButton finds a non-empty category. For topic works
        // nothing is written, and the category picker is hidden below.
        if (info != null && info.isNotTopic) {
            val c_id = info.c_id
            val sp = SpManager(context!!.applicationContext)
            sp.putString("category_choose", c_id.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_audio_upload_changed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        title_bar.setLeftAction { goBack() }

        // 展示编辑过的title，cover,category等
        val info = mUpdateInfo.audioInfo
        if (info != null) {
            title.text = info.name
            // An empty name leaves hasTitle false, so the upload buttons stay disabled until a
            // title is entered.
            if (!TextUtils.isEmpty(info.name)) {
                hasTitle = true
            }
        }

        val coverFile = mUpdateInfo.coverFileUri
        if (coverFile != null) {
            GlideUtils.getRetriever(context).load(coverFile).into(image)
        }

        // Cropped images are returned to this fragment's onActivityResult.
        image.setOnClickListener(CoverImageClickListener(this))

        title_layout.setOnClickListener(TitleClickListener(this))

        mCategoryChooseView = view.findViewById(R.id.category_choose_view)
        // The picker calls updateButton back after a category is chosen, so the buttons react
        // without a page reload.
        mCategoryChooseView.setContainerFragment(this) { updateButton() }

        val audioInfo = mUpdateInfo.audioInfo
        // Topic works keep the category they already have, so the picker is not shown for them.
        if (audioInfo != null && !audioInfo.isNotTopic) {
            mCategoryChooseView.visibility = View.GONE
        }

        // When activity is null nothing happens. A failed launch shows the author_qq_error toast.
        qq_layout.onClick {
            if (activity != null) {
                val isSuccess = UploadUtils.tryStartActivity(activity!!)
                if (!isSuccess) {
                    ToastUtils.show(R.string.author_qq_error)
                }
            }
        }

        reset.setOnClickListener(ResetClickListener(this))

        // One instance serves both buttons, so both share the same debounce state.
        val clickListener = UploadClickListener(this)
        upload1.setOnClickListener(clickListener)
        upload2.setOnClickListener(clickListener)


        // 根据审核状态判断，是否有重置按钮
        val infos = mUpdateInfo.audioInfo
        // TextUtils.equals returns false for a null status, so a missing audioInfo falls into the
        // else branch and shows upload2.
        if (TextUtils.equals("reject", infos?.review_status)) {
            resetBottom.visibility = View.VISIBLE
            upload2.visibility = View.GONE
        } else {
            resetBottom.visibility = View.GONE
            upload2.visibility = View.VISIBLE
        }
        // Runs last, after the title and visibility have been set, so the first button state
        // matches hasTitle and the stored category.
        updateButton()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)


        Logger.i(TAG, "onActivityResult: requestCode $requestCode, resultCode $resultCode")

        // On RESULT_OK the cropped uri is kept and shown. On the cropper's error code only a log
        // is written. updateButton runs in every case.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {

                val resultUri = result.uri
                // File.length returns 0 when the path does not exist, so the logged size can be 0.
                Logger.i(TAG, "onActivityResult: resultUri $resultUri, size is ${File(resultUri.path).length()}")

                mLocalCoverUri = result.uri

                GlideUtils.getRetriever(context).load(resultUri).into(image)
                updateButton()

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
                Logger.logError(TAG, error)
            }
            updateButton()
        } else if (requestCode == 300) {

            if (resultCode == Activity.RESULT_OK) {

                // A missing "text" extra gives an empty title, but any OK result still sets
                // hasTitle to true.
                title.text = data?.getStringExtra("text") ?: ""
                hasTitle = true
            }
            updateButton()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
