/*
 * Data class of four vals, each tagged with a b_2 annotation holding a snake_case key.
 */
package ads.config

import ib.l_2
import jb.b_2

data class ParentCommonConfig(
    @b_2(value = "nofill_urls") val noFillUrls: List<String>,
    @b_2(value = "refresh_interval") val refreshIntervalInSeconds: Long,
    @b_2(value = "gws_query_id") val gwsQueryId: String,
    @b_2(value = "response_info_extras") val responseInfoExtras: l_2
)
