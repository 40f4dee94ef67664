package com.mi.earing.home.container.data

import com.mi.earing.network.BaseResp

/**
 * The home tabs, each with its sub-tags and topic.
 */
class TabResp : BaseResp<List<Tab>>()
