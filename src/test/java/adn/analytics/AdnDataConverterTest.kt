/*
 * Feeds AdnDataConverter.convertToProto a JSON object that mixes valid and invalid entries. Each
 * key outside the schema, including a key inside an array entry, and each value that cannot fit
 * its field type must come back as an error with its path. The other keys must still encode to
 * AnalyticsData bytes.
 */
package adn.analytics

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AdnDataConverterTest {
    @Test
    fun unmappableKeysAndValuesAreListedAndTheRestConverts() {
        val json = JSONObject()
            .put("not_a_feature", 1)
            .put("token_index", 1.5)
            .put("mcc", "07")
            .put("test_mode", 1)
            .put("native_last_x_session_desc", JSONArray().put(JSONObject().put("placement", "rv").put("bogus", 2)))

        val result = AdnDataConverter.convertToProto(json)

        assertEquals(
            listOf(
                "not_a_feature: unknown key",
                "token_index: cannot map Double 1.5 to INT",
                "native_last_x_session_desc[0].bogus: unknown key",
            ),
            result.errors,
        )
        val data = Analytics.AnalyticsData.parseFrom(result.protobufByteArray)
        // "07" has to arrive as 7 and 1 as true. These conversions do not appear in the error
        // list.
        assertEquals(7, data.mcc)
        assertTrue(data.testMode)
        assertEquals("rv", data.getNativeLastXSessionDesc(0).placement)
    }
}
