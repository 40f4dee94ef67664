package com.mi.earing.util2

import android.util.Base64

class SecurityUtil{

    companion object {
        /**
         * 解码，字符串
         * @param content 解码内容字符串
         * @return 返回解码后字符串
         */
        fun decode(content: String): String{
            // Throws IllegalArgumentException on malformed input. Bytes become text in the default
            // charset.
            return String(Base64.decode(content, Base64.DEFAULT))
        }

        /**
         * 编码，字符串
         * @param content 编码内容字符串
         * @return 返回编码后字符串
         */
        fun encode(content: String): String{
            // The DEFAULT flag wraps lines, so the result ends with a newline.
            return String(Base64.encode(content.toByteArray(), Base64.DEFAULT))
        }
    }
}
