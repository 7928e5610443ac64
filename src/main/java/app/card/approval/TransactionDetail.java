/*
 * Reads the settings that steer entry of one card transaction's details. These cover eight
 * management items, each with an input method, limit flag, limit length, input flag, letter-digit
 * flag and nested option list, plus budget, deduction, date, account and image settings and the
 * processing user. Most text getters return the value under one key of the inner key class
 * unchanged, while the final group names its keys inline. Record getters wrap the nested object in
 * a new typed record on every call. Items 1 to 3 come back as Management1Info to Management3Info
 * and items 4 to 8 as Mgmt4BookList to Mgmt8BookList, so code handling all eight items must switch
 * type at item 4.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;
import org.json.JSONException;

public class TransactionDetail extends BizRecord {
	
	/**
	 * Created per instance; as a non-static inner class, the key holder keeps a reference to this
	 * record.
	 */
	private TransactionKeys keys =  new TransactionKeys(); 
	
	public TransactionDetail(Object obj) throws JSONException{
		// Parsing happens once, here, and a JSONException from parse propagates out of the
		// constructor.
		super.parse(obj);
	}
	
	//관리항목8문자-숫자조합 허용여부
	public String getMgmt8NumYn() throws JSONException {
		// Sits apart from the other item 8 getters but reads the same kind of flag as
		// getMgmt1NumYn through getMgmt7NumYn.
		return getString(keys.mgmt8NumYn);
	}

	/**
	 * Each of items 1 to 8 uses the same six keys: method, limit flag, limit length, input flag,
	 * letter-digit flag and option list. Adding an item means adding all six keys and their
	 * getters together.
	 */
	private class TransactionKeys {
		//거래구분기초코드
		private String dvsnBasicCd = "DVSN_BASIC_CD";

		//거래표시명
		private String tranDispNm = "TRAN_DISP_NM";
		
		//거래항목 목록
		private String tranItemRec = "TRAN_ITEM_REC";
		
		/**
		 * Item 1's input method key, read by getMgmt1Meth; it is the first of item 1's six keys.
		 */
		private String mgmt1Meth = "MGMT1_METH";
		//관리항목1한도체크여부
		private String mgmt1LmtYn = "MGMT1_LMT_YN";
		//관리항목1한도적용길이
		private String mgmt1LmtLen = "MGMT1_LMT_LEN";
		//관리항목1입력여부
		private String mgmt1InputYn = "MGMT1_INPUT_YN";
		//관리항목1문자-숫자조합 허용여부
		private String mgmt1NumYn = "MGMT1_NUM_YN";
		//관리항목1 
		private String mgmt1Rec = "MGMT1_REC";
		

		/**
		 * Item 2's group mirrors item 1's six keys with the number changed.
		 */
		private String mgmt2Meth = "MGMT2_METH";
		//관리항목2한도체크여부
		private String mgmt2LmtYn = "MGMT2_LMT_YN";
		//관리항목2한도적용길이
		private String mgmt2LmtLen = "MGMT2_LMT_LEN";
		//관리항목2입력여부
		private String mgmt2InputYn = "MGMT2_INPUT_YN";
		//관리항목2문자-숫자조합 허용여부
		private String mgmt2NumYn = "MGMT2_NUM_YN";
		//관리항목2 
		private String mgmt2Rec = "MGMT2_REC";
		

		/**
		 * Item 3's group, read by the item 3 getters, whose list comes back as Management3Info.
		 */
		private String mgmt3Meth = "MGMT3_METH";
		//관리항목3한도체크여부
		private String mgmt3LmtYn = "MGMT3_LMT_YN";
		//관리항목3한도적용길이
		private String mgmt3LmtLen = "MGMT3_LMT_LEN";
		//관리항목3입력여부
		private String mgmt3InputYn = "MGMT3_INPUT_YN";
		//관리항목3문자-숫자조합 허용여부
		private String mgmt3NumYn = "MGMT3_NUM_YN";
		//관리항목3 
		private String mgmt3Rec = "MGMT3_REC";
		
		/**
		 * Item 4's group; from here on the option list getter returns a MgmtNBookList type instead
		 * of ManagementNInfo.
		 */
		private String mgmt4Meth = "MGMT4_METH";
		//관리항목4한도체크여부
		private String mgmt4LmtYn = "MGMT4_LMT_YN";
		//관리항목4한도적용길이
		private String mgmt4LmtLen = "MGMT4_LMT_LEN";
		//관리항목4입력여부
		private String mgmt4InputYn = "MGMT4_INPUT_YN";
		//관리항목4문자-숫자조합 허용여부
		private String mgmt4NumYn = "MGMT4_NUM_YN";
		//관리항목4 
		private String mgmt4Rec = "MGMT4_REC";
		
		/**
		 * Item 5's group, following the same six-key pattern.
		 */
		private String mgmt5Meth = "MGMT5_METH";
		//관리항목5한도체크여부
		private String mgmt5LmtYn = "MGMT5_LMT_YN";
		//관리항목5한도적용길이
		private String mgmt5LmtLen = "MGMT5_LMT_LEN";
		//관리항목5입력여부
		private String mgmt5InputYn = "MGMT5_INPUT_YN";
		//관리항목5문자-숫자조합 허용여부
		private String mgmt5NumYn = "MGMT5_NUM_YN";
		//관리항목5 
		private String mgmt5Rec = "MGMT5_REC";
		
		/**
		 * Item 6's group, following the same six-key pattern.
		 */
		private String mgmt6Meth = "MGMT6_METH";
		//관리항목6한도체크여부
		private String mgmt6LmtYn = "MGMT6_LMT_YN";
		//관리항목6한도적용길이
		private String mgmt6LmtLen = "MGMT6_LMT_LEN";
		//관리항목6입력여부
		private String mgmt6InputYn = "MGMT6_INPUT_YN";
		//관리항목6문자-숫자조합 허용여부
		private String mgmt6NumYn = "MGMT6_NUM_YN";
		//관리항목6 
		private String mgmt6Rec = "MGMT6_REC";
		
		/**
		 * Item 7's group, following the same six-key pattern.
		 */
		private String mgmt7Meth = "MGMT7_METH";
		//관리항목7한도체크여부
		private String mgmt7LmtYn = "MGMT7_LMT_YN";
		//관리항목7한도적용길이
		private String mgmt7LmtLen = "MGMT7_LMT_LEN";
		//관리항목7입력여부
		private String mgmt7InputYn = "MGMT7_INPUT_YN";
		//관리항목7문자-숫자조합 허용여부
		private String mgmt7NumYn = "MGMT7_NUM_YN";
		//관리항목7 
		private String mgmt7Rec = "MGMT7_REC";
		
		/**
		 * Item 8's group; its letter-digit flag is read by the getter near the top of the class.
		 */
		private String mgmt8Meth = "MGMT8_METH";
		//관리항목8한도체크여부
		private String mgmt8LmtYn = "MGMT8_LMT_YN";
		//관리항목8한도적용길이
		private String mgmt8LmtLen = "MGMT8_LMT_LEN";
		//관리항목8입력여부
		private String mgmt8InputYn = "MGMT8_INPUT_YN";
		//관리항목8문자-숫자조합 허용여부
		private String mgmt8NumYn = "MGMT8_NUM_YN";
		//관리항목8 
		private String mgmt8Rec = "MGMT8_REC";
		
		//업무구분 목록
		private String bsnsDsncRec = "BSNS_DSNC_REC";
		
		//예산부서 목록
		private String bgtDvsnRec = "BGT_DVSN_REC";
		
		//차감여부
		private String dedctYn = "DEDCT_YN";	
		
		//차감변경여부
		private String dedctChgYn = "DEDCT_CHG_YN";	
		
		//예산서비스여부
		private String bgtSvcYn = "BGT_SVC_YN";		
		
		//소속예산부서번호
		private String afflBgtDvsnNo = "AFFL_BGT_DVSN_NO";	
		
		//소속예산부서명
		private String afflBgtDvsnNm = "AFFL_BGT_DVSN_NM";	
				
		/**
		 * Read by getCarmnAgreeYn and returned as plain text.
		 */
		private String carmnAgreeYn = "CARMN_AGREE_YN";	
						
		//일자입력여부
		private String dateInputYn = "DATE_INPUT_YN";	
								
		//계정입력여부
		private String acctInputYn = "ACCT_INPUT_YN";	
		
		//영업사조직번호
		private String bpDvsnNo = "BP_DVSN_NO";	
						
		//영업사조직명
		private String bpDvsnNm = "BP_DVSN_NM";	
		
		//출장입력여부
		private String biztrpInputYn = "BIZTRP_INPUT_YN";	
						
		//일자기초코드
		private String dateBasicCd = "DATE_BASIC_CD";	
		
		//예산부서기초코드
		private String bgtDvsnBasicCd = "BGT_DVSN_BASIC_CD";	
		
		//최근입력여부
		private String nrstInputYn = "NRST_INPUT_YN";	
						
		//이미지 완료여부
		private String imgCmplYn = "IMG_CMPL_YN";	
		
		//기한일 입력여부
		private String dueDateInputYn = "DUE_DATE_INPUT_YN";	
						
		//처리사용자정보
		private String procUserRec = "PROC_USER_REC";	

	}

	
	//-----------------------------------------------
	// Getter methods
	//-----------------------------------------------
	
	//기한일 입력여부
	public String getDueDateInputYn() throws JSONException{
		// Returned as text; this class does not decide whether a due date is required.
		return getString(keys.dueDateInputYn);
	}
	//이미지 완료여부
	public String getImgCmplYn() throws JSONException{
		return getString(keys.imgCmplYn);
	}
	//최근입력여부
	public String getNrstInputYn() throws JSONException{
		return getString(keys.nrstInputYn);
	}
			
	//일자기초코드
	public String getDateBasicCd() throws JSONException{
		// The date basic code and getDateInputYn read separate keys and are not checked against
		// each other.
		return getString(keys.dateBasicCd);
	}
	//영업사명
	public String getBpDvsnNm() throws JSONException{
		return getString(keys.bpDvsnNm);
	}
	//영업사번호
	public String getBpDvsnNo() throws JSONException{
		// The division number and getBpDvsnNm read separate keys, so a caller showing both must
		// fetch each.
		return getString(keys.bpDvsnNo);
	}
	//계정입력여부 
	public String getAcctInputYn() throws JSONException{
		return getString(keys.acctInputYn);
	}
	//일자입력여부 
	public String getDateInputYn() throws JSONException{
		return getString(keys.dateInputYn);
	}
	//출장입력여부 
	public String getBiztrpInputYn() throws JSONException{
		return getString(keys.biztrpInputYn);
	}
	public String getCarmnAgreeYn() throws JSONException{
		return getString(keys.carmnAgreeYn);
	}
	//소속예산부서명
	public String getAfflBgtDvsnNm() throws JSONException{
		return getString(keys.afflBgtDvsnNm);
	}
	//소속예산부서번호
	public String getAfflBgtDvsnNo() throws JSONException{
		return getString(keys.afflBgtDvsnNo);
	}
	//예산서비스여부
	public String getBgtSvcYn() throws JSONException{
		// The budget service flag is text, read independently of the budget division list and
		// basic code.
		return getString(keys.bgtSvcYn);
	}
	//처리 사용자 정보
	public ProcessUserInfo getProcUserRec() throws JSONException{
		// Wraps the nested processing user object in a new ProcessUserInfo on each call.
		return  new ProcessUserInfo(getObject(keys.procUserRec));
	}
		
	//차감변경여부
	public String getDedctChgYn() throws JSONException {
		// The deduction change flag and getDedctYn read separate keys; neither is applied to the
		// other here.
		return getString(keys.dedctChgYn);
	}

	//차감여부
	public String getDedctYn()throws JSONException {
		return getString(keys.dedctYn);
	}

	//관리항목8 
	public Mgmt8BookList getMgmt8Rec() throws JSONException{
		// Returns a fresh Mgmt8BookList built from the nested list object, so repeated calls parse
		// it again.
		return new Mgmt8BookList(getObject(keys.mgmt8Rec));
	}	
	//관리항목8입력여부
	public String getMgmt8InputYn()throws JSONException {
		return getString(keys.mgmt8InputYn);
	}

	//관리항목8한도적용길이
	public String getMgmt8LmtLen()throws JSONException {
		// The limit length is returned as text, so a caller enforcing it must parse the number
		// itself.
		return getString(keys.mgmt8LmtLen);
	}
	
	//관리항목8한도체크여부
	public String getMgmt8LmtYn()throws JSONException {
		// This flag and getMgmt8LmtLen are read independently; nothing here applies the length
		// only when the flag is set.
		return getString(keys.mgmt8LmtYn);
	}
	

	public String getMgmt8Meth() throws JSONException {
		// Raw method code for item 8; this class does not interpret it.
		return getString(keys.mgmt8Meth);
	}	
	
	//관리항목7 
	public Mgmt7BookList getMgmt7Rec() throws JSONException{
		// The item 7 list record, built anew from the nested object on each call.
		return new Mgmt7BookList(getObject(keys.mgmt7Rec));
	}
	//관리항목7입력여부
	public String getMgmt7InputYn()throws JSONException {
		return getString(keys.mgmt7InputYn);
	}

	//관리항목7한도적용길이
	public String getMgmt7LmtLen()throws JSONException {
		// Item 7's length limit as text, read independently of its limit flag.
		return getString(keys.mgmt7LmtLen);
	}

	//관리항목7문자-숫자조합 허용여부
	public String getMgmt7NumYn()throws JSONException {
		return getString(keys.mgmt7NumYn);
	}
	
	//관리항목7한도체크여부
	public String getMgmt7LmtYn()throws JSONException {
		return getString(keys.mgmt7LmtYn);
	}
	

	public String getMgmt7Meth() throws JSONException {
		// Raw method code for item 7, left uninterpreted here.
		return getString(keys.mgmt7Meth);
	}
	//예산부서기초코드
	public String getBgtDvsnBasicCd() throws JSONException{
		return getString(keys.bgtDvsnBasicCd);
	}
	//예산부서 목록
	public BudgetDivisionResponse getBgtDvsnRec() throws JSONException{
		// Budget divisions arrive as a nested record, wrapped in a new BudgetDivisionResponse on
		// every call.
		return new BudgetDivisionResponse(getObject(keys.bgtDvsnRec));
	}
	
	//업무구분 목록
	public BusinessDisposalInfo getBsnsDsncRec() throws JSONException{
		// A new BusinessDisposalInfo is built from the nested record on each call.
		return new BusinessDisposalInfo(getObject(keys.bsnsDsncRec));
	}
	
	
	//관리항목6 
	public Mgmt6BookList getMgmt6Rec() throws JSONException{
		// The item 6 list, built anew on each call; items 4 to 8 share this list-style wrapper.
		return new Mgmt6BookList(getObject(keys.mgmt6Rec));
	}
	//관리항목6입력여부
	public String getMgmt6InputYn()throws JSONException {
		return getString(keys.mgmt6InputYn);
	}

	//관리항목6한도적용길이
	public String getMgmt6LmtLen()throws JSONException {
		return getString(keys.mgmt6LmtLen);
	}

	//관리항목6문자-숫자조합 허용여부
	public String getMgmt6NumYn()throws JSONException {
		return getString(keys.mgmt6NumYn);
	}
	
	//관리항목6한도체크여부
	public String getMgmt6LmtYn()throws JSONException {
		return getString(keys.mgmt6LmtYn);
	}
	

	public String getMgmt6Meth() throws JSONException {
		return getString(keys.mgmt6Meth);
	}	
	

	//관리항목5 
	public Mgmt5BookList getMgmt5Rec() throws JSONException{
		// The item 5 list, wrapped in a new Mgmt5BookList from the nested object on each call.
		return new Mgmt5BookList(getObject(keys.mgmt5Rec));
	}
	//관리항목5입력여부
	public String getMgmt5InputYn()throws JSONException {
		return getString(keys.mgmt5InputYn);
	}

	//관리항목5한도적용길이
	public String getMgmt5LmtLen()throws JSONException {
		return getString(keys.mgmt5LmtLen);
	}

	//관리항목5문자-숫자조합 허용여부
	public String getMgmt5NumYn()throws JSONException {
		return getString(keys.mgmt5NumYn);
	}
	
	//관리항목5한도체크여부
	public String getMgmt5LmtYn()throws JSONException {
		return getString(keys.mgmt5LmtYn);
	}
	

	public String getMgmt5Meth() throws JSONException {
		return getString(keys.mgmt5Meth);
	}	
	

	//관리항목4 
	public Mgmt4BookList getMgmt4Rec() throws JSONException{
		// Item 4 is the lowest item whose list comes back as a MgmtNBookList type.
		return new Mgmt4BookList(getObject(keys.mgmt4Rec));
	}
	//관리항목4입력여부
	public String getMgmt4InputYn()throws JSONException {
		return getString(keys.mgmt4InputYn);
	}

	//관리항목4한도적용길이
	public String getMgmt4LmtLen()throws JSONException {
		return getString(keys.mgmt4LmtLen);
	}

	//관리항목4문자-숫자조합 허용여부
	public String getMgmt4NumYn()throws JSONException {
		return getString(keys.mgmt4NumYn);
	}
	
	//관리항목4한도체크여부
	public String getMgmt4LmtYn()throws JSONException {
		return getString(keys.mgmt4LmtYn);
	}
	

	public String getMgmt4Meth() throws JSONException {
		return getString(keys.mgmt4Meth);
	}


	//관리항목3 
	public Management3Info getMgmt3Rec() throws JSONException{
		// From item 3 down the wrapper changes to the ManagementNInfo types, so item 3's list
		// comes back as Management3Info.
		return new Management3Info(getObject(keys.mgmt3Rec));
	}
	//관리항목3입력여부
	public String getMgmt3InputYn()throws JSONException {
		return getString(keys.mgmt3InputYn);
	}

	//관리항목3한도적용길이
	public String getMgmt3LmtLen()throws JSONException {
		return getString(keys.mgmt3LmtLen);
	}

	//관리항목3문자-숫자조합 허용여부
	public String getMgmt3NumYn()throws JSONException {
		return getString(keys.mgmt3NumYn);
	}
	
	//관리항목3한도체크여부
	public String getMgmt3LmtYn()throws JSONException {
		return getString(keys.mgmt3LmtYn);
	}
	

	public String getMgmt3Meth() throws JSONException {
		return getString(keys.mgmt3Meth);
	}

	
	//관리항목2 
	public Management2Info getMgmt2Rec() throws JSONException{
		// The item 2 list, wrapped in a new Management2Info on each call.
		return new Management2Info(getObject(keys.mgmt2Rec));
	}
	//관리항목2입력여부
	public String getMgmt2InputYn()throws JSONException {
		return getString(keys.mgmt2InputYn);
	}

	//관리항목2한도적용길이
	public String getMgmt2LmtLen()throws JSONException {
		return getString(keys.mgmt2LmtLen);
	}

	//관리항목2문자-숫자조합 허용여부
	public String getMgmt2NumYn()throws JSONException {
		return getString(keys.mgmt2NumYn);
	}
	
	//관리항목2한도체크여부
	public String getMgmt2LmtYn()throws JSONException {
		return getString(keys.mgmt2LmtYn);
	}
	

	public String getMgmt2Meth() throws JSONException {
		return getString(keys.mgmt2Meth);
	}

	//관리항목1 
	public Management1Info getMgmt1Rec() throws JSONException{
		// The item 1 list, wrapped in a new Management1Info on each call.
		return new Management1Info(getObject(keys.mgmt1Rec));
	}
	//관리항목1입력여부
	public String getMgmt1InputYn()throws JSONException {
		return getString(keys.mgmt1InputYn);
	}

	//관리항목1한도적용길이
	public String getMgmt1LmtLen()throws JSONException {
		return getString(keys.mgmt1LmtLen);
	}

	//관리항목1문자-숫자조합 허용여부
	public String getMgmt1NumYn()throws JSONException {
		return getString(keys.mgmt1NumYn);
	}
	
	//관리항목1한도체크여부
	public String getMgmt1LmtYn()throws JSONException {
		return getString(keys.mgmt1LmtYn);
	}
	

	public String getMgmt1Meth() throws JSONException {
		// Raw method code for item 1, returned without interpretation.
		return getString(keys.mgmt1Meth);
	}

	//거래표시명
	public String getTranDispNm() throws JSONException {
		return getString(keys.tranDispNm);
	}
	
	//거래항목 목록
	public ItemInfo getTranItemRec() throws JSONException {
		// Transaction items are wrapped in a new ItemInfo on each call.
		return new ItemInfo(getObject(keys.tranItemRec));
	}

	//거래구분기초코드
	public String getDvsnBasicCd() throws JSONException {
		// The basic code for the transaction division, returned as text.
		return getString(keys.dvsnBasicCd);
	}

    // Read/written by ReceiptDetailActivity.
    public String getAccountingUnit() throws JSONException { return getString("ACNT_UNIT"); }
    /**
     * Company id read inline under CMPY_ID, with no field in the key class.
     */
    public String getCompanyId() throws JSONException { return getString("CMPY_ID"); }
    public String getCostCenterCode() throws JSONException { return getString("CST_CNTR_CD"); }
    public String getCostCenterName() throws JSONException { return getString("CST_CNTR_NM"); }
    public String getDivisionCode() throws JSONException { return getString("DVSN_CD"); }
    /**
     * DVSN_NM is read inline here, and the key class has no field for it.
     */
    public String getDivisionName() throws JSONException { return getString("DVSN_NM"); }
    /**
     * Flag read inline under MGMT_VAL_YN and returned as text.
     */
    public String getManageValueYn() throws JSONException { return getString("MGMT_VAL_YN"); }
    /**
     * The title getters read MGMTn_TITL inline, one per item, alongside the per-item settings read
     * through the key class.
     */
    public String getManage01Title() throws JSONException { return getString("MGMT1_TITL"); }
    public String getManage02Title() throws JSONException { return getString("MGMT2_TITL"); }
    public String getManage03Title() throws JSONException { return getString("MGMT3_TITL"); }
    public String getManage04Title() throws JSONException { return getString("MGMT4_TITL"); }
    public String getManage05Title() throws JSONException { return getString("MGMT5_TITL"); }
    public String getManage06Title() throws JSONException { return getString("MGMT6_TITL"); }
    /**
     * Returns the title under MGMT7_TITL, the counterpart of the item 7 getters above.
     */
    public String getManage16Title() throws JSONException { return getString("MGMT7_TITL"); }
    /**
     * Returns the title under MGMT8_TITL, the counterpart of the item 8 getters above.
     */
    public String getManage17Title() throws JSONException { return getString("MGMT8_TITL"); }
}
