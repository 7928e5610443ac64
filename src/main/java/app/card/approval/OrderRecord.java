/*
 * Parses order data and exposes an order code, numbered order item strings and a nested goods
 * record. Every string getter forwards one key from the inner OrderFields holder to getString, and
 * getGoodsDetail wraps the object under GDS_DETL_REC in a new GoodsSummary on each call. Any
 * JSONException from parsing or lookup reaches the caller unchanged.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class OrderRecord extends BizRecord {
	/**
	 * Created by the field initializer before the constructor body runs, so getters can rely on
	 * it; it holds only key names, no values.
	 */
	private OrderFields fields = new OrderFields();

	/**
	 * Data goes straight to parse, so a JSONException raised there reaches the caller.
	 */
	public OrderRecord(Object data) throws JSONException {
		super.parse(data);
	}

	public String getOrderCode() throws JSONException { return getString(fields.orderCode); }
	/**
	 * Each ORDR_ITMn getter returns the raw string for that key; none trims, converts or checks
	 * it, so an absent key behaves however getString handles it.
	 */
	public String getOrderItem1() throws JSONException { return getString(fields.orderItem1); }
	public String getOrderItem2() throws JSONException { return getString(fields.orderItem2); }
	public String getOrderItem3() throws JSONException { return getString(fields.orderItem3); }
	public String getOrderItem4() throws JSONException { return getString(fields.orderItem4); }
	public String getOrderItem5() throws JSONException { return getString(fields.orderItem5); }
	public String getOrderItem6() throws JSONException { return getString(fields.orderItem6); }
	public String getOrderItem7() throws JSONException { return getString(fields.orderItem7); }
	public String getOrderItem8() throws JSONException { return getString(fields.orderItem8); }
	public String getOrderItem9() throws JSONException { return getString(fields.orderItem9); }
	public String getOrderItem10() throws JSONException { return getString(fields.orderItem10); }
	public String getOrderItem11() throws JSONException { return getString(fields.orderItem11); }
	public String getOrderItem12() throws JSONException { return getString(fields.orderItem12); }
	public String getOrderItem13() throws JSONException { return getString(fields.orderItem13); }
	public String getOrderItem14() throws JSONException { return getString(fields.orderItem14); }
	public String getOrderItem15() throws JSONException { return getString(fields.orderItem15); }
	public String getOrderItem16() throws JSONException { return getString(fields.orderItem16); }
	public String getOrderItem18() throws JSONException { return getString(fields.orderItem18); }

	/**
	 * Each call builds and parses a new GoodsSummary from the GDS_DETL_REC object; keep the result
	 * rather than calling this repeatedly in a loop.
	 */
	public GoodsSummary getGoodsDetail() throws JSONException { return new GoodsSummary(getObject(fields.goodsDetailRecord)); }

	private class OrderFields {
		/**
		 * Key names must match the incoming data exactly; a typo here makes the matching getter
		 * read a different key with no compile-time warning.
		 */
		private String orderCode = "ORDR_CD";
		private String orderItem1 = "ORDR_ITM1";
		private String orderItem2 = "ORDR_ITM2";
		private String orderItem3 = "ORDR_ITM3";
		private String orderItem4 = "ORDR_ITM4";
		private String orderItem5 = "ORDR_ITM5";
		private String orderItem6 = "ORDR_ITM6";
		private String orderItem7 = "ORDR_ITM7";
		private String orderItem8 = "ORDR_ITM8";
		private String orderItem9 = "ORDR_ITM9";
		private String orderItem10 = "ORDR_ITM10";
		private String orderItem11 = "ORDR_ITM11";
		private String orderItem12 = "ORDR_ITM12";
		private String orderItem13 = "ORDR_ITM13";
		private String orderItem14 = "ORDR_ITM14";
		private String orderItem15 = "ORDR_ITM15";
		private String orderItem16 = "ORDR_ITM16";
		private String orderItem18 = "ORDR_ITM18";
		private String goodsDetailRecord = "GDS_DETL_REC";
	}
}
