package com.mi.earing.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.mi.earing.R;

/**
 * Can expand or collapse its text
 */
public class ExpandableTextView extends AppCompatTextView {

    /**
     * The state when the content is not expanded.
     */
    public static final int STATE_COLLAPSED = 0;

    /**
     * The state when the content is expanded.
     */
    public static final int STATE_EXPANDED = 1;

    private static final String SPACE = " ";
    private static final String SPACE_ALT = " ";
    private Layout layout;

    private CharSequence text;
    private ToggleSpan toggleSpan;
    private int state = STATE_COLLAPSED;
    /**
     * Cached text width in pixels; zero or less means no width is known yet.
     */
    private int layoutWidth = 0;

    /**
     * Maximum number of rows, render if you exceed the fold.
     *<br />最大行数，超过的部分折叠起来
     */
    protected static int maxLines = 2;

    /**
     * Instantiates a new ExpandableTextView object.
     *<br />实例化一个ExpandableTextView对象
     * @param context The context of the application
     *                <br />应用设置环境
     */
    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Instantiates a new ExpandableTextView object.
     *<br />实例化一个ExpandableTextView对象
     * @param context The context of the application
     *                <br />应用设置环境
     * @param attrs Attributes in the corresponding layout configurationt
     *              <br />设置在相应layout下的属性
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Instantiates a new ExpandableTextView object.
     *<br />实例化一个ExpandableTextView对象
     * @param context The context of the application
     *                <br />应用设置环境
     * @param attrs Attributes in the corresponding layout configurationt
     *              <br />设置在相应layout下的属性
     * @param defStyle The corresponding style
     *                 <br />相应的风格
     */
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private int safeLength(final String str) {
        return str == null ? 0 : str.length();
    }

    private void init() {
        toggleSpan = new ToggleSpan();

        ToggleClickListener listener = new ToggleClickListener();
        // A click anywhere on the view toggles the state, not only a click on the label span.
        setOnClickListener(listener);
    }

    private class ToggleSpan extends ClickableSpan {

        public void onClick(View widget) {
            toggleExpanded();
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            super.updateDrawState(paint);
            // The toggle label uses the theme color and has no underline.
            paint.setColor(getResources().getColor(R.color.themeColor));
            paint.setUnderlineText(false);
        }

    }

    private class ToggleClickListener implements OnClickListener {

        public void onClick(final View v) {
            toggleExpanded();
        }

    }

    /**
     * Building text, according to different states
     *<br />建设文字，根据不同状态
     * @return Text to display
     *         <br />需显示的文字
     */
    private CharSequence buildDisplayText() {
        // Null or empty text is returned unchanged and gets no toggle label.
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        layout = getLayout();
        if (layout != null) {
            layoutWidth = layout.getWidth();
        }
        if (layoutWidth <= 0) {
            if (getWidth() == 0) {
                // Without a width the full text is shown; the next onMeasure rebuilds it once a
                // width exists.
                return text; // Certainly - View just created cannot get width.
            }
            // Fallback width excludes horizontal padding so wrapping matches the real text area.
            layoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        }
        TextPaint paint = getPaint();
        CharSequence newText = text;
        switch (state) {
            case STATE_COLLAPSED: {
                // validate if need check open/close
                layout = new DynamicLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int lineCount = layout.getLineCount();

                if (lineCount > maxLines) {

                    // This uses the DynamicLayout just built, because layout is non-null here.
                    int lastCharShown = getValidLayout().getLineEnd(maxLines - 1);
                    int lastCharBegin = getValidLayout().getLineStart(maxLines - 1);
                    int extralength = safeLength("展开") + safeLength(SPACE);
                    // This steps back 6 characters: 3 for "...", 2 for "展开" and 1 for the space.
                    // With a last line of 40..60, start is 54.
                    int start = lastCharShown - safeLength("...") - extralength;
                    if (start > lastCharBegin) {
                        lastCharShown = start;
                    }
                    int width=getValidLayout().getWidth();
                    float lastWidth = paint.measureText(text.subSequence(lastCharBegin, lastCharShown).toString());
                    // Free pixels left on the last line. With width 300 and text 249.6, that is
                    // 300 - 250 = 50.
                    int paddingLeftForLastRow=width-(int) (lastWidth+0.5);
                    float enemedWidth = paint.measureText(nullToEmpty("...") + nullToEmpty("展开") + nullToEmpty(SPACE));

                    // With room to spare, the cut moves right until the added text plus the suffix
                    // would fill the line.
                    if (paddingLeftForLastRow>enemedWidth){//如果剩余空间大于需填充部分，往后延伸
                        int offset=0;
                        int nextWidth=0;
                        while (paddingLeftForLastRow>nextWidth+enemedWidth){
                            offset++;
                            if (lastCharShown+offset>text.length()){
                                break;
                            }
                            nextWidth=(int) (paint.measureText(text.subSequence(lastCharShown,lastCharShown+offset).toString())+0.5);
                        }
                        // This backs off two characters from the first offset that no longer fits.
                        lastCharShown+=offset-2;
                    }else {
                        int offset=0;
                        int lastExtWidth=0;
                        // Without room, the cut moves left until the suffix fits, never past the
                        // start of the last line.
                        while (paddingLeftForLastRow+lastExtWidth<enemedWidth){
                            offset--;
                            if (lastCharShown+offset<=lastCharBegin){
                                break;
                            }
                            lastExtWidth=(int) (paint.measureText(text.subSequence(lastCharShown+offset,lastCharShown).toString())+0.5);
                        }
                        lastCharShown+=offset;
                    }

                    // Trailing newlines are stripped so "..." stays on the last visible line.
                    String showText = trimTrailingNewlines(text.subSequence(0, lastCharShown));
                    SpannableStringBuilder ssb = new SpannableStringBuilder(showText).append("...");
                    ssb.append(nullToEmpty(SPACE) + nullToEmpty("展开"));
                    // Only the label itself is clickable; the ellipsis and space are not.
                    ssb.setSpan(toggleSpan, ssb.length() - safeLength("展开"), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    newText = ssb;

                }
                break;
            }
            case STATE_EXPANDED: {

                layout = new DynamicLayout(text, paint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                int lineCount = layout.getLineCount();

                // Text within maxLines gets no "收起" label.
                if (lineCount > maxLines) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder(text);
                    ssb.append(SPACE).append("收起");
                    ssb.setSpan(toggleSpan, ssb.length() - safeLength("收起"), ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    newText = ssb;
                }
                break;
            }
        }
        return newText;
    }

    private void toggleExpanded() {
        switch (state) {
            case STATE_COLLAPSED: {
                state = STATE_EXPANDED;
                break;
            }
            case STATE_EXPANDED: {
                state = STATE_COLLAPSED;
                break;
            }
        }
        // This bypasses the setText override so the field keeps the full original text, not the
        // decorated one.
        setTextInternal(getNewTextByConfig(), TextView.BufferType.NORMAL);
    }

    private CharSequence getNewTextByConfig() {
        return buildDisplayText();
    }

    private Layout getValidLayout() {
        return layout != null ? layout : getLayout();
    }

    /**
     * The display text is rebuilt before measuring so the measured size matches the truncated or
     * expanded text.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // need to reset text when show it
        setTextInternal(getNewTextByConfig(), TextView.BufferType.NORMAL);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set the contents to be displayed
     *<br />设置将被展示的内容
     * @param text  The text to be displayed
     *              <br />需要被展示的文字
     * @param type  The type of buffer to behave when texting
     *              <br />当文字是什么类型的缓冲区行为
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // Stores the undecorated text; the displayed text is always derived from it.
        this.text = text;
        setTextInternal(getNewTextByConfig(), type);
    }

    /**
     * Set the contents displayed internally
     *<br />设置内部展示的内容
     * @param text  The text to be displayed
     *              <br />需要被展示的文字
     * @param type  The type of buffer to behave when texting
     *              <br />当文字是什么类型的缓冲区行为
     */
    private void setTextInternal(CharSequence text, BufferType type) {
        super.setText(text, type);
    }

    private String trimTrailingNewlines(CharSequence charSequence) {
        String string = charSequence.toString();
        // Removes every trailing "\n"; text made only of newlines becomes empty.
        while (string.endsWith("\n")) {
            string = string.substring(0, string.length() - 1);
        }
        return string;
    }

    private String nullToEmpty(String str) {
        return str == null ? "" : str;
    }
}
