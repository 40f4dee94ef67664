package com.mi.earing.data.models.jsondata

import com.mi.earing.data.models.IData

/** One album of an author or anchor (E25/E26). */
class AuthorDetail : IData {
    var id: String? = null
    var name: String? = null
    var cover: String? = null
}
