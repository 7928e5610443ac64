/*
 * Builds a paged search request: after the inherited create, the setters store the search word,
 * page number and page size as strings with no range or numeric check.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class PagedSearchRequest extends BizRecord {
	private PagedSearchRequestKeys keys = new PagedSearchRequestKeys();
	
	public PagedSearchRequest() {
		super.create();
	}
	public void setPageNo(String value) {
		data.put(keys.pageNo, value);
	}
	public void setPagePerCnt(String value) {
		data.put(keys.pagePerCnt, value);
	}
	public void setSrchWord(String value) {
		data.put(keys.srchWord, value);
	}
	private class PagedSearchRequestKeys {
		private String srchWord = "SRCH_WORD";
		private String pagePerCnt = "PAGE_PER_CNT";
		private String pageNo = "PAGE_NO";
	}
}
