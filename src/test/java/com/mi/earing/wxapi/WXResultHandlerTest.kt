/*
 * Checks which WeChat SDK responses WXResultHandler posts to the RxBus. The test registers itself
 * as a subscriber, hands the handler a sign-in response and then a cancelled share response, and
 * expects only the share response to arrive.
 */
package com.mi.earing.wxapi

import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.mi.earing.share.event.WXRespEvent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J71: WeChat's answers to a share reach the bus; sign-in answers are only logged. */
@RunWith(RobolectricTestRunner::class)
class WXResultHandlerTest {
    private val received = ArrayList<BaseResp>()

    @Subscribe
    fun onResp(event: WXRespEvent) {
        received.add(event.resp)
    }

    @Test
    fun shareAnswerIsPostedAndSignInAnswerIsNot() {
        RxBus.get().register(this)
        try {
            val share = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
            // The sign-in succeeded yet is not posted, while the share was cancelled yet is: the
            // response type decides, not errCode.
            WXResultHandler().onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK })
            WXResultHandler().onResp(share)
            // Checked right after the calls, so delivery must happen before onResp returns.
            assertEquals(listOf<BaseResp>(share), received)
        } finally {
            // Unregisters even on failure, so the bus keeps no reference to this instance in later
            // tests.
            RxBus.get().unregister(this)
        }
    }
}
