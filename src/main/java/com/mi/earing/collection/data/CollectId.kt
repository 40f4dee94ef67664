package com.mi.earing.collection.data

/**
 * The body of a collect request.
 */
class CollectId(val id: Int)
