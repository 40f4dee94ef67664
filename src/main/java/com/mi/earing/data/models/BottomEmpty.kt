package com.mi.earing.data.models

/** The blank row at the end of a list that has no further page, above the mini player. */
class BottomEmpty : IData
