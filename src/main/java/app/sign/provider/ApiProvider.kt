package app.sign.provider

import com.ralvonia.bj.network.Hosts
import com.ralvonia.bj.network.impl.DefaultApiGenerator

/**
 * Services of the card signing and card payment flows, created on first use.
 */
object ApiProvider {

    @JvmStatic
    val signApi: SignApi? by lazy {
        DefaultApiGenerator.initService(Hosts.appendPath(Hosts.get(3).BJ_MAIN, "pay/"), SignApi::class.java)
    }

    @JvmStatic
    val visaApi: VisaApi? by lazy {
        DefaultApiGenerator.initService(Hosts.get(3).BJ_ARCHIVES, VisaApi::class.java)
    }
}
