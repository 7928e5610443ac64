/*
 * Builds a request carrying a card company code and a card number. The constructor calls create()
 * first so that the setters have a record to write into.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardNumberRequest extends BizRecord 
{
	private Keys keys = new Keys(); 
	
	public CardNumberRequest()
	{
		create();
	}

    public void setCardCorpCd(String value)
    {
		data.put(keys.cardCorpCd, value);
    }

    public void setCardNo(String value)
    {
		data.put(keys.cardNo, value);
    }

	private class Keys 
	{
		private String cardCorpCd = "CARD_CORP_CD";
		private String cardNo = "CARD_NO";
	}
}
