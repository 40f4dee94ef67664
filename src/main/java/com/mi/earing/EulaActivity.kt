/*
 * Shows one of four agreement or privacy pages, chosen by a type extra that the companion's
 * factory methods set. Each type maps to an EulaFragment factory whose fragment is loaded into the
 * content view.
 */
package com.mi.earing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.mi.earing.ui.fragment.EulaFragment
import timber.log.Timber

class EulaActivity: BaseActivity() {

    companion object {
        /**
         * Name of the query parameter that onCreate reads from the launch data URI.
         */
        private const val URL_KEY = "url"

        /**
         * Each factory builds an explicit intent whose type extra must match a branch of the when
         * block in onCreate exactly, so a new page needs both a factory and a branch.
         */
        fun createUserAgreementIntent(sendContext: Context): Intent {
            return Intent(sendContext, EulaActivity::class.java).apply {
                putExtra("type", "user-agreement")
            }
        }

        fun createPrivacyClauseIntent(sendContext: Context): Intent {
            return Intent(sendContext, EulaActivity::class.java).apply {
                putExtra("type", "privacy-clause")
            }
        }

        fun createQtPrivacyIntent(sendContext: Context): Intent {
            return Intent(sendContext, EulaActivity::class.java).apply {
                putExtra("type", "qt-privacy")
            }
        }

        fun createXmlyPrivacyIntent(sendContext: Context): Intent {
            return Intent(sendContext, EulaActivity::class.java).apply {
                putExtra("type", "xmly-privacy")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read from the data URI, so it is null for intents from the factories above, which set no
        // data.
        val urlArgument = intent?.data?.getQueryParameter(URL_KEY)
        Timber.i("urlArgument is: $urlArgument")

        val typeArgument = intent.getStringExtra("type")
        val fileUrl = intent?.getStringExtra("url")

        // The activity finishes only when the URI parameter, the type extra and the url extra are
        // all empty.
        if (TextUtils.isEmpty(urlArgument)
                && TextUtils.isEmpty(typeArgument)
                && TextUtils.isEmpty(fileUrl)) {
            finish()
        }
        // Matches the strings the companion factories set. A null or unrecognised type matches no
        // branch, so no fragment is loaded.
        when(typeArgument) {
            "user-agreement" -> {
                loadRootFragment(android.R.id.content, EulaFragment.newUserAgreementFragment())
            }
            "privacy-clause" -> {
                loadRootFragment(android.R.id.content, EulaFragment.newPrivacyClauseFragment())
            }
            "qt-privacy" -> {
                loadRootFragment(android.R.id.content, EulaFragment.newQtPrivacyFragment())
            }
            "xmly-privacy" -> {
                loadRootFragment(android.R.id.content, EulaFragment.newXmlyPrivacyFragment())
            }
        }
    }
}
