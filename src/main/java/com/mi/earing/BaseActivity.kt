package com.mi.earing

import me.yokeyword.fragmentation.SupportActivity

/**
 * Base of the app's activities: a Fragmentation activity, so its pages are fragments loaded with
 * loadRootFragment / loadMultipleRootFragment and back goes to the page on top first.
 */
open class BaseActivity : SupportActivity()
