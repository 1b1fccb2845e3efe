package app.mediation

import app.prefs.AdValueInfo
import app.prefs.ImpressionDataWrapper

/** The network that served a mediated impression: its id, its placement id and the impression's ecpm. */
class MediatedNetwork(val network: Network, val pid: String?, val ecpm: Double?) {
    class Network(val networkId: String?)
}

/** Reads the mediated network out of MoPub's and AdMob's revenue records. */
object MediationHelper {
    @JvmStatic
    fun getAdType(adUnitFormat: String?): String? = adUnitFormat

    @JvmStatic
    fun findMopubNetwork(tag: String, wrapper: ImpressionDataWrapper?): MediatedNetwork? {
        if (wrapper == null) return null
        return MediatedNetwork(MediatedNetwork.Network(wrapper.networkName), wrapper.networkPlacementId, wrapper.publisherRevenue)
    }

    @JvmStatic
    fun findAdmobNetwork(tag: String, info: AdValueInfo?): MediatedNetwork? {
        if (info == null) return null
        return MediatedNetwork(MediatedNetwork.Network(info.networkName), info.networkPlacementId, info.publisherRevenue)
    }
}
