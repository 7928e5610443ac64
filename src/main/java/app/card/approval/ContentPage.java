/*
 * Reads a paged response: the total page count as text, and a nested contact record wrapped as
 * ContactInfo.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

//page 정보를 전달받는 object
public class ContentPage extends BizRecord  {
	
	private ContentPageKeys keys = new ContentPageKeys();

	public ContentPage(Object obj) throws JSONException  {	
		super.parse(obj);
	}
	
	//응답되는 page 수신
	public String getTotlPageNcnt() throws JSONException{
		return getString(keys.totlPageNcnt);
	}
	
	public ContactInfo getContInfoRec() throws JSONException {
		// Each call builds a new ContactInfo, parsing the nested object again.
		return new ContactInfo(getObject(keys.contInfoRec));
	}
	
	private class ContentPageKeys {		
		private String totlPageNcnt  = "TOTL_PAGE_NCNT";
		private String contInfoRec = "CONT_INFO_REC";
	}

}
