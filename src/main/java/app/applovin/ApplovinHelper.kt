/*
 * Maps an AppLovin revenue record onto MediatedNetwork's network name, placement id and publisher
 * revenue; getAdType hands the format back unchanged, and a null record gives null.
 */
package app.applovin

import app.mediation.MediatedNetwork
import app.prefs.AdRevenueRecord

/** Reads the network out of AppLovin's revenue record. */
object ApplovinHelper {
    @JvmStatic
    fun getAdType(adUnitFormat: String?): String? = adUnitFormat

    @JvmStatic
    fun findNetwork(tag: String, record: AdRevenueRecord?): MediatedNetwork? {
        if (record == null) return null
        return MediatedNetwork(MediatedNetwork.Network(record.networkName), record.networkPlacementId, record.publisherRevenue)
    }
}
