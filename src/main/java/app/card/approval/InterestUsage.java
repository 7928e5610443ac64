package app.card.approval;

import org.json.JSONException;

public class InterestUsage extends BaseJsonResponse {
	
	private InterestUsageKeys keys = new InterestUsageKeys();
	
	/**
	 * Passes the raw object to the BaseJsonResponse constructor instead of calling parse itself.
	 */
	public InterestUsage(Object obj) throws JSONException{
		super(obj);
	}

	/**
	 * Wraps the nested record in a new JoinInfo on each call.
	 */
	public JoinInfo getUseInttRec() throws JSONException {
		return new JoinInfo(getJsonObject(keys.useInttRec));
	}
	
	private class InterestUsageKeys {
		private String useInttRec = "USE_INTT_REC";
	}
	
	
	

}
