/*
 * Draws a TextView's text itself, one laid-out line at a time. Every wrapped line except the last
 * has its characters spread across the measured width. onDraw caches viewWidth and moves the
 * shared baseline field down by lineHeight after each line. drawSpacedLine reads both fields, so
 * it only works when called from onDraw. A line that starts with two spaces keeps them as a fixed
 * indent.
 */
package com.mi.earing.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import android.widget.TextView

open class SpacedTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextView(context, attrs, defStyleAttr) {

    private var baseline: Float = 0.toFloat()
    private var viewWidth: Int = 0

    private fun drawSpacedLine(canvas: Canvas, index: Int, line: String, textWidth: Float) {
        var line = line
        var lineWidth: Float
        var x = 0f

        // 首行缩进
        if (startsWithIndent(index, line)) {
            canvas.drawText("  ", x, baseline, paint)
            x += StaticLayout.getDesiredWidth("  ", paint)
            line = line.substring(2)
        }
        // The gap added after each char is computed before the loop. For example, with viewWidth
        // 300, textWidth 260 and 20 chars, the gap is 40 / 20 - 1 = 1 px.
        val horizontalSpace = (viewWidth - textWidth) / line.length - 1
        val len = line.length
        for (i in 0 until len) {
            val c = line[i].toString()
            lineWidth = StaticLayout.getDesiredWidth(c, paint)
            canvas.drawText(c, x, baseline, paint)
            x += lineWidth + horizontalSpace
        }
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        paint.drawableState = drawableState
        viewWidth = measuredWidth
        val text = text.toString()
        val textPaint = paint
        // Starting at the absolute value of fontMetrics.top places the first line's tallest glyphs
        // at y 0.
        baseline = Math.abs(textPaint.fontMetrics.top)
        val layout = layout

        val lineCount = layout.lineCount
        for (i in 0 until lineCount) {
            val lineStart = layout.getLineStart(i)
            val lineEnd = layout.getLineEnd(i)

            val line: String = text.substring(lineStart, lineEnd)
            val lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, textPaint)
            // A line that ends in a newline, and the layout's last line, are drawn as is from x 0.
            if (isWrappedLine(line) && i < layout.lineCount - 1) {
                drawSpacedLine(canvas, lineStart, line, lineWidth)
            } else {
                canvas.drawText(line, 0f, baseline, paint)
            }
            baseline += lineHeight.toFloat()
        }
    }

    private fun startsWithIndent(index: Int, line: String): Boolean {
        return line.length > 3 && line[0] == ' ' && line[1] == ' '
    }

    private fun isWrappedLine(line: String): Boolean {
        return !(line.isEmpty() || line[line.length - 1] == '\n')
    }
}
