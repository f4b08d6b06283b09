package group.flowbird.mpp.di

import kotlinx.coroutines.channels.Channel

/**
 * Events that reach the app outside the screen waiting for them, such as the WeChat Pay result
 * that the SDK hands to its entry activity.
 */
class AppStateRepository {

    /**
     * WeChat Pay result codes (BaseResp.ErrCode), sent by the entry activity and read once by the
     * payment platform that started the payment. Codes sent while nobody reads wait in the buffer.
     */
    val weChatCallbackObservable = Channel<Int>(Channel.BUFFERED)
}
