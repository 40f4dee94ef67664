package com.mi.earing.ui.fragment

import com.github.salomonbrys.kodein.fc

/**
 * The subclass fixes b.n.a.b_2 as the type argument of fc.
 */
class PresenterTypeToken : fc<b.n.a.b_2>()
