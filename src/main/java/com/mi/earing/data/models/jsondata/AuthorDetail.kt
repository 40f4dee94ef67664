package com.mi.earing.data.models.jsondata

class AuthorDetail {
    var id: String? = null
    var name: String? = null
    var cover: String? = null
}
