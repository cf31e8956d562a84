/*
 * Holds one ad's settings as a data class whose properties each carry a b_2 annotation with a
 * snake_case key string. Most properties are URL lists, flags or objects of types l_2 and h_2.
 */
package ads.config

import android.os.Bundle
import ib.h_2
import ib.l_2
import jb.b_2

/**
 * Only rewardsBundles is a nullable var with a default of an empty list, so it may be omitted,
 * reassigned or set to null after construction; every other property is a val.
 */
data class ParentAdConfig(
    @b_2(value = "initial_ad_unit_id") val innerAdUnitId: String,
    @b_2(value = "ad_source_name") val adSourceName: String?,
    @b_2(value = "click_urls") val clickUrls: List<String>,
    @b_2(value = "imp_urls") val impressionUrls: List<String>,
    @b_2(value = "manual_tracking_urls") val manualTrackingUrls: List<String>,
    @b_2(value = "fill_urls") val fillUrls: List<String>,
    @b_2(value = "video_start_urls") val videoStartUrls: List<String>,
    @b_2(value = "video_reward_urls") val videoRewardsUrls: List<String>,
    @b_2(value = "video_complete_urls") val videoCompleteUrls: List<String>,
    @b_2(value = "is_closable_area_disabled") val isClosableAreaDisabled: Boolean,
    @b_2(value = "recursive_request_parameters") val recursiveRequestParameters: l_2,
    @b_2(value = "is_analytics_logging_enabled") val isAnalyticsLoggingEnabled: Boolean,
    @b_2(value = "rewards") var rewardsBundles: List<Bundle>? = listOf(),
    @b_2(value = "recursive_signal_collection") val recursiveSignalCollectionConfig: h_2?,
)
