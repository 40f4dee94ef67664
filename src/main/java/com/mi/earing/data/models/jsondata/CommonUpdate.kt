package com.mi.earing.data.models.jsondata

/**
 * The newest version of the app the server offers.
 */
class CommonUpdate {
    var version_code: Int = 0
    var version_name: String? = null
    var url: String? = null
    var desc: String? = null
}
