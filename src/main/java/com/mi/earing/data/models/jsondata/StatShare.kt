/*
 * A share report: the type and id of the shared item.
 */
package com.mi.earing.data.models.jsondata

data class StatShare(val type: String, val id: String)
