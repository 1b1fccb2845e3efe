package app.settings

/**
 * The boost-reminder policy read from the remote JSON by OSBoostManager. [sizeBytes] is the least
 * time since the last run and [timeMillis] the least time since the last alert, as OSBoostManager
 * reads them.
 */
data class ScanConfig(
    val enabled: Boolean,
    val sizeBytes: Long,
    val timeMillis: Long,
    val count: Int,
    val isHidden: Boolean,
    val paths: List<String>
)
