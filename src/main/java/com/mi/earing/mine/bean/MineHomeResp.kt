/*
 * The mine-home response; its data is a single MineHomeDetail.
 */
package com.mi.earing.mine.bean

import com.mi.earing.network.BaseResp

class MineHomeResp : BaseResp<MineHomeDetail>()
