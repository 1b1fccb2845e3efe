package app.lite

import app.mediation.MediatedNetwork
import app.prefs.AdRecordLite

/** Reads the network out of TradPlus's revenue record. */
object LiteHelper {
    @JvmStatic
    fun findNetwork(tag: String, record: AdRecordLite?): MediatedNetwork? {
        if (record == null) return null
        return MediatedNetwork(MediatedNetwork.Network(record.networkName), record.networkPlacementId, record.publisherRevenue)
    }
}
