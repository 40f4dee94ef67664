package com.mi.earing.account

import com.github.salomonbrys.kodein.fc

/**
 * Has no members of its own; everything comes from fc.
 */
class XiaomiAccountToken : fc<XiaomiAccountHelper>() {

}
