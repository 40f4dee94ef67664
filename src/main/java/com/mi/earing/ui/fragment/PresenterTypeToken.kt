package com.mi.earing.ui.fragment

import com.github.salomonbrys.kodein.TypeReference

/**
 * The subclass fixes b.n.a.b_2 as the type argument of TypeReference.
 */
class PresenterTypeToken : TypeReference<b.n.a.b_2>()
