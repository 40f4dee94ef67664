/*
 * The server's answer to the rank tab request: RankTab list.
 */
package com.mi.earing.rank.data

import com.mi.earing.network.BaseResp

class RankTabResp : BaseResp<List<RankTab>>()
