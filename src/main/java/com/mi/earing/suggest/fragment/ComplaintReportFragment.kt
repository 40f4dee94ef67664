/*
 * Builds a complaint form screen: once the view exists, it binds the views, reads the report id
 * and title from the fragment arguments, lays the eight category buttons out in two horizontal
 * rows, and attaches text watchers and click listeners. Each listener is given the fragment
 * itself, so it can reach the public fields holding the inputs, the button list and the report
 * data. The views must be bound before the rows are built or the listeners attached, because those
 * steps read lateinit fields that would otherwise throw on first access.
 */
package com.mi.earing.suggest.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.mi.earing.R
import com.mi.earing.base.utils.DensityUtils
import com.mi.earing.ui.fragment.BaseFragment
import com.mi.earing.ui.widget.TitleBarLayout
import com.mi.earing.viewmodel.CPDetailViewModel
import com.tencent.mars.xlog.Log

class ComplaintReportFragment : BaseFragment() {
    companion object {
        private const val TAG = "ComplaintReportFragment"
    }
    // 填写投诉原因的EditText
    lateinit var etCause: EditText
    // 填写联系方式的EditText
    lateinit var etContact: EditText
    // 提交的Button
    lateinit var submitButton: Button
    // 线性容器
    private lateinit var llContainer: LinearLayout
    // Button的个数
    private var count = 0
    // 标题栏
    private lateinit var titleBar: TitleBarLayout
    //ViewModel
    lateinit var cpDetailViewModel: CPDetailViewModel
    //分类
    private val categories = arrayOf("涉黄类", "侵权类", "政治类", "谣言类", "暴恐类", "诈骗类", "赌博类", "其他类")
    // 按钮集合
    var buttons: ArrayList<Button> = ArrayList()
    /**
     * Both values stay empty until readArguments runs in onViewCreated.
     */
    var reportId = ""
    var reportTitle = ""

    /**
     * 绑定监听器
     */
    private fun bindListeners() {
        this.etCause.addTextChangedListener(CauseTextWatcher(this))
        this.etContact.addTextChangedListener(ContactTextWatcher(this))
        this.submitButton.setOnClickListener(SubmitClickListener(this))
    }

    /**
     * 获得参数
     */
    private fun readArguments(args: Bundle?) {
        // Both keys are required: a missing argument bundle or a missing "id" or "title" string
        // throws a NullPointerException through the !! operator.
        reportId = args!!.getString("id")!!
        reportTitle = args.getString("title")!!
    }

    /**
     * 初始化视图
     */
    private fun initValue(view: View) {
        this.titleBar.setLeftAction { goBack() }
        this.titleBar.setTitleText(resources.getString(R.string.complaint_title))
        var ll = LinearLayout(view.context)
        ll.orientation = LinearLayout.HORIZONTAL
        var ll1 = LinearLayout(view.context)
        ll1.orientation = LinearLayout.HORIZONTAL
        // Rows are added in this order, so ll is the top row, holding categories 1–4, and ll1 is
        // the bottom row, holding 5–8.
        llContainer.addView(ll)
        llContainer.addView(ll1)
        count = 0
        for (s in categories) {
            // count is incremented before the check, so buttons 1–4 go into the first row and 5–8
            // into the second. count is a field and is reset each time the view is built.
            count++
            if (count < 5) {
                addCategoryButton(ll, view, s, count)
            } else {
                addCategoryButton(ll1, view, s, count)
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView(view: View) {
        this.etCause = view.findViewById(R.id.complaint_et_cause)
        this.etContact = view.findViewById(R.id.complaint_et_contact)
        this.llContainer = view.findViewById(R.id.complaint_ll)
        this.titleBar = view.findViewById(R.id.title_complaint)
        this.submitButton = view.findViewById(R.id.complaint_bt)
        // A new view model is built from the view's context each time the view is created.
        this.cpDetailViewModel = CPDetailViewModel(view.context)
    }

    /**
     * 添加分类按钮
     */
    @SuppressLint("ResourceType")
    private fun addCategoryButton(
        ll: LinearLayout,
        view: View,
        s: String,
        i: Int
    ) {
        // The resource id is passed in the constructor's default-style-attribute slot, which is
        // why the ResourceType lint check is suppressed on this method.
        val button = Button(view.context, null, R.style.bt_background)
        val layoutParam = LinearLayout.LayoutParams(
            DensityUtils.dp2px(75f),
            DensityUtils.dp2px(40f)
        )
        // i runs from 1 to 8, so only i = 4 and i = 8, the last button in each row, get no right
        // margin. For example, i = 3 gets a 9dp gap and i = 4 ends its row flush.
        if (i % 4 != 0) {
            layoutParam.rightMargin = DensityUtils.dp2px(9f)
        }
        // With weight 1, the buttons in a row grow equally from their 75dp base width to share any
        // leftover space.
        layoutParam.weight = 1f
        layoutParam.bottomMargin = DensityUtils.dp2px(9f)
        button.gravity = Gravity.CENTER
        button.background = resources.getDrawable(R.drawable.complaint_bg)
        button.text = s
        // Every button's tag starts at 0 and is read or changed only through the listener that
        // receives this button.
        button.tag = 0
        button.layoutParams = layoutParam
        button.setOnClickListener(CategoryClickListener(this, button))
        ll.addView(button)
        buttons.add(button)
    }

    // 统计事件，当前为空实现
    private fun sendStatEvent() {}

    /**
     * 创建视图
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.complaint_report, container, false);
    }

    /**
     * 视图已经创建
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onCreate")

        // 初始化视图
        initView(view)
        // 读取参数
        readArguments(arguments)
        // 初始化
        initValue(view)
        // 绑定监听器
        bindListeners()
    }
}
