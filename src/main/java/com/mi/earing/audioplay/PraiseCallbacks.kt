/*
 * FavorToggleView subclass whose two style hooks call the fragment's onPraise and onUnPraise
 * through the held PraiseAction.
 */
package com.mi.earing.audioplay

import com.mi.earing.collection.FavorToggleView

class PraiseCallbacks(private val praiseAction: PraiseAction) :
    FavorToggleView() {

    override fun applyPraiseStyle() {
        praiseAction.fragment.onPraise()
    }

    override fun applyDetailPraiseStyle() {
        praiseAction.fragment.onUnPraise()
    }
}
