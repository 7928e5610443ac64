/*
 * Checks the record types' JSON handling. A response is read the same from a JSONObject, a
 * one-element JSONArray or a JSON string. A nested list is walked by a row cursor. A list written
 * back with toJsonString reads back the same rows.
 */
package app.card.approval;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * BIZ_TAX_RATE is a JSON number here, yet its getter is expected to return the text "10".
     */
    private static final String RATE = "{\"TAX_USE_YN\":\"Y\",\"BIZ_TAX_RATE\":10}";

    @Test
    public void responseIsReadFromObjectArrayOrString() throws Exception {
        assertEquals("Y", new TaxRateInfo(new JSONObject(RATE)).getTaxUseYn());
        // The array form wraps the same object, so its first element is read.
        assertEquals("10", new TaxRateInfo(new JSONArray("[" + RATE + "]")).getBizTaxRate());
        assertEquals("Y", new TaxRateInfo(RATE).getTaxUseYn());
    }

    @Test
    public void listResponseIsWalkedByCursor() throws Exception {
        // The rows sit under BP_CUST_REC inside the first array element; the cursor starts on row
        // 0 ("A").
        BpCustInfo rows = new BpCustQuery(new JSONArray(
                "[{\"BP_CUST_REC\":[{\"BP_CUST_NM\":\"A\"},{\"BP_CUST_NM\":\"B\"},{\"BP_CUST_NM\":\"C\"}]}]"))
                .getBpCustRec();
        assertEquals(3, rows.getCount());
        assertEquals("A", rows.getBpCustNm());
        rows.moveNext();
        assertEquals("B", rows.getBpCustNm());
        // moveTo takes a zero-based row index, so 2 is the third row, "C".
        rows.moveTo(2);
        assertEquals("C", rows.getBpCustNm());
        rows.moveFirst();
        assertEquals("A", rows.getBpCustNm());
    }

    @Test
    public void storedListReadsBackTheSameRows() throws Exception {
        AppConfig config = new AppConfig(new JSONObject(
                "{\"c_banner_info_rec_new\":[{\"c_banner_img_url\":\"u1\"},{\"c_banner_img_url\":\"u2\"}]}"));
        // The stored list is turned into JSON text and parsed again by a different record type.
        BannerDetail banners = new BannerDetail(config.getBannerInfoRecNew().toJsonString());
        banners.moveNext();
        // After one moveNext the cursor is on the second row, so the round trip must keep both
        // rows in order.
        assertEquals("u2", banners.getBannerImgUrl());
    }
}
