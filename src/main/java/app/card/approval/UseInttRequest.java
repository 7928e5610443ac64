package app.card.approval;

// 이용기관 Request 클래스
public class UseInttRequest extends CommonRequest {
	private UseInttRequestKeys keys = new UseInttRequestKeys();	// 입력 값 키
	
	/**
	 * init() runs in the constructor before either setter writes to data.
	 */
	public UseInttRequest() {
		super.init();
	}

	public void setNationCd(String value) {
		data.put(keys.nationCd, value);
	}

	public void setUseInttId(String value) {
		data.put(keys.useInttId, value);
	}
	
	private class UseInttRequestKeys {
		private String useInttId = "USE_INTT_ID";		// 이용기관 ID
		private String nationCd = "NATION_CD";			// 국가 코드
	}
}
