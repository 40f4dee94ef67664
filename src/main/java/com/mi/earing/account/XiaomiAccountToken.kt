package com.mi.earing.account

import com.github.salomonbrys.kodein.TypeReference

/**
 * Has no members of its own; everything comes from TypeReference.
 */
class XiaomiAccountToken : TypeReference<XiaomiAccountHelper>() {

}
