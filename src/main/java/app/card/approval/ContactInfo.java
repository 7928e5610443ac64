/*
 * Read-only view of a contact person record: company, department, rank and position names, phone,
 * email, profile photo and user id. The constructor parses the given object, and each getter
 * returns the raw text under one key of the inner key class.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

//접속 담당자 정보
public class ContactInfo extends BizRecord{
	private ContactInfoKeys keys = new ContactInfoKeys();

	public ContactInfo(Object obj) throws JSONException  {	
		// Parse failures surface as a JSONException from this constructor.
		super.parse(obj);
	}
	
	//회사명
	public String getBsnnNm() throws JSONException{
		return getString(keys.bsnnNm);
	}
	
	//전화번호
	public String getClphNo() throws JSONException{
		return getString(keys.clphNo);
	}
	
	//부서명
	public String getDvsnNm() throws JSONException{
		return getString(keys.dvsnNm);
	}
	
	//이메일주소
	public String getEml() throws JSONException{
		return getString(keys.eml);
	}

	//성명
	public String getFlnm() throws JSONException{
		return getString(keys.flnm);
	}

	//직급명
	public String getJbclNm() throws JSONException{
		return getString(keys.jbclNm);
	}

	//프로필사진
	public String getPrflPhtg() throws JSONException{
		// Returned as stored text; whether it holds a path or a link depends on the response, not
		// on this class.
		return getString(keys.prflPhtg);
	}

	//직책명
	public String getRsptNm() throws JSONException{
		return getString(keys.rsptNm);
	}

	//회원ID
	public String getUserId() throws JSONException{
		return getString(keys.userId);
	}

	private class ContactInfoKeys  {		
		private String clphNo = "CLPH_NO";
		private String flnm  = "FLNM";
		private String bsnnNm  = "BSNN_NM";
		private String dvsnNm  = "DVSN_NM";
		private String jbclNm  = "JBCL_NM";
		private String rsptNm  = "RSPT_NM";
		private String eml = "EML";
		private String prflPhtg = "PRFL_PHTG";
		private String userId = "USER_ID";
	}

}
