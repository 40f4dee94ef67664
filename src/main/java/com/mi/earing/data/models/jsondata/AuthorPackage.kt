/*
 * Plain holder of an author's name, avatar and description, all nullable.
 */
package com.mi.earing.data.models.jsondata

class AuthorPackage {
    var name: String? = null
    var avatar: String? = null
    var desc: String? = null
}
