/*
 * Builds the same four request fields as CardInquiryRequest: inquiry type, inquiry word, card
 * number and card company code. It takes the key names from Keys instead of inline literals, so a
 * key rename here does not affect CardInquiryRequest.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardSearchRequest2 extends BizRecord
{
	private Keys keys = new Keys(); 

	public CardSearchRequest2()
	{
		create();
	}
	
    public void setInqGb(String value)
    {
    	data.put(keys.inqGb, value);
    }

    public void setInqWord(String value)
    {
    	data.put(keys.inqWord, value);
    }

    public void setCardNo(String value)
    {
    	data.put(keys.cardNo, value);
    }

    public void setCardCorpCd(String value)
    {
    	data.put(keys.cardCorpCd, value);
    }

	private class Keys 
	{
		private String cardCorpCd = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
		private String inqGb = "INQ_GB";
		private String inqWord = "INQ_WORD";
	}
}
