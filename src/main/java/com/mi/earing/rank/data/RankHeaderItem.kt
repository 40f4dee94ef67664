/*
 * Empty marker type: a list entry of this type makes RankHeaderTitleDelegate draw its title row.
 */
package com.mi.earing.rank.data

class RankHeaderItem
