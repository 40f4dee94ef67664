/*
 * Response of the collect, uncollect and status calls, its data a CollectStatus.
 */
package com.mi.earing.collection.data

import com.mi.earing.network.BaseResp

class CollectResp : BaseResp<CollectStatus>()
