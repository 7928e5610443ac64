/*
 * Builds a card inquiry request. create() runs in the constructor, and the setters then store the
 * inquiry type, search word, card number and card company code under inline keys.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardInquiryRequest extends BizRecord
{
	public CardInquiryRequest()
	{
		create();
	}

    public void setInqGb(String value)
    {
    	data.put("INQ_GB", value);
    }

    public void setInqWord(String value)
    {
    	data.put("INQ_WORD", value);
    }

    public void setCardNo(String value)
    {
    	data.put("CARD_NO", value);
    }

    public void setCardCorpCd(String value)
    {
    	data.put("CARD_CORP_CD", value);
    }

}
