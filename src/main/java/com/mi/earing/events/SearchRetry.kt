package com.mi.earing.events

/** Asks the search page to search again. */
class SearchRetry
