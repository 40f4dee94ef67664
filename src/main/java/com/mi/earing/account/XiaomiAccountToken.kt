@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS") // TypeReference is internal to Kodein; this class is its inlined form
package com.mi.earing.account

import com.github.salomonbrys.kodein.TypeReference

/**
 * Has no members of its own; everything comes from TypeReference.
 */
class XiaomiAccountToken : TypeReference<XiaomiAccountHelper>() {

}
