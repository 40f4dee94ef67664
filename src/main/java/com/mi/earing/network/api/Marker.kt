/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.mi.earing.network.api

interface Marker {
}
