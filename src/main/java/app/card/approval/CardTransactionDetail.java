/*
 * Wraps one parsed card transaction and exposes it in two ways. Flat fields such as approval date
 * and number, amounts, tax, currency, merchant and bank details come back as strings. Nested
 * entries (employee, customer, receipt user and image, items 18 to 20, processing user, research,
 * advance, division, attached receipt and business trip) come back as new wrapper objects built
 * from getObject(). Every key name lives in Keys. Each nested getter parses its sub-object again
 * on every call, so a caller that needs the same nested record repeatedly should keep the returned
 * instance.
 */
package app.card.approval;

import org.json.JSONException;
import app.common.data.json.record.BizRecord;

public class CardTransactionDetail extends BizRecord
{
	private Keys keys = new Keys(); 

	/**
	 * Any JSONException from parse() propagates out of the constructor, so no instance exists for
	 * input that fails to parse.
	 */
	public CardTransactionDetail(Object baseJson) throws JSONException
	{
		parse(baseJson);
	}

	public String getCardNo() throws JSONException
	{
		return getString(keys.cardNo);
	}

	/**
	 * APV_DT and APV_TM are separate keys, so the date and time come back as two strings that the
	 * caller joins if needed.
	 */
	public String getApvDt() throws JSONException
	{
		return getString(keys.apvDt);
	}

	public String getApvNo() throws JSONException 
	{
		return getString(keys.apvNo);
	}
	
	public String getTxSeq() throws JSONException
	{
		return getString(keys.txSeq);
	}
	
	public String getApvGb() throws JSONException
	{
		return getString(keys.apvGb);
	}

	/**
	 * BGT_DVSN_CD and BGT_DVSN_NM are flat strings, separate from the nested BP_DVSN_REC record
	 * returned by getBpDvsnRecord.
	 */
	public String getBgtDvsnCd() throws JSONException
	{
		return getString(keys.bgtDvsnCd);
	}
	
	public String getBgtDvsnNm() throws JSONException
	{
		return getString(keys.bgtDvsnNm);
	}
	
	public String getApvTm() throws JSONException
	{
		return getString(keys.apvTm);
	}
	
	public String getTaxTypeCd() throws JSONException
	{
		return getString(keys.taxTypeCd);
	}
	
	public String getVatRfndSts() throws JSONException
	{
		return getString(keys.vatRfndSts);
	}
	
	public String getCardCorpCd() throws JSONException
	{
		return getString(keys.cardCorpCd);
	}
	
	public String getCardCorpNm() throws JSONException
	{
		return getString(keys.cardCorpNm);
	}
	
	/**
	 * Approval, supply and VAT amounts are returned as strings straight from the record. No sum
	 * check or numeric conversion between them happens in this class.
	 */
	public String getApvAmt() throws JSONException
	{
		return getString(keys.apvAmt);
	}

	public String getSuplAmt() throws JSONException
	{
		return getString(keys.suplAmt);
	}
	
	public String getVatAmt() throws JSONException
	{
		return getString(keys.vatAmt);
	}	

	public String getCurrCd() throws JSONException
	{
		return getString(keys.currCd);
	}		

	/**
	 * OVRS_TX_AMT is read alongside CURR_CD above. Both are plain strings, and this class does no
	 * currency conversion.
	 */
	public String getOvrsTxAmt() throws JSONException
	{
		return getString(keys.ovrsTxAmt);
	}		

	public String getTranKindCd() throws JSONException
	{
		return getString(keys.tranKindCd);
	}

	public String getTranKindNm() throws JSONException
	{
		return getString(keys.tranKindNm);
	}	

	/**
	 * MGMT1 to MGMT8 each map to their own key, and their values are passed through as text
	 * without interpretation here.
	 */
	public String getMgmt1() throws JSONException
	{
		return getString(keys.mgmt1);
	}	

	public String getMgmt2() throws JSONException
	{
		return getString(keys.mgmt2);
	}
	
	public String getMgmt3() throws JSONException
	{
		return getString(keys.mgmt3);
	}	

	public String getMgmt4() throws JSONException
	{
		return getString(keys.mgmt4);
	}
	
	public String getMgmt5() throws JSONException
	{
		return getString(keys.mgmt5);
	}	

	public String getMgmt6() throws JSONException
	{
		return getString(keys.mgmt6);
	}	

	public String getMgmt7() throws JSONException
	{
		return getString(keys.mgmt7);
	}

	public String getMgmt8() throws JSONException
	{
		return getString(keys.mgmt8);
	}
	
	public String getBsnsDsncCd() throws JSONException
	{
		return getString(keys.bsnsDsncCd);
	}	

	public String getBsnsDsncNm() throws JSONException
	{
		return getString(keys.bsnsDsncNm);
	}

	public String getAddnCd() throws JSONException
	{
		return getString(keys.addnCd);
	}	

	public String getAddnNm() throws JSONException
	{
		return getString(keys.addnNm);
	}

	public String getReqAmt() throws JSONException
	{
		return getString(keys.reqAmt);
	}

	/**
	 * TX_DTM, START_DTM and END_DTM are returned as raw strings; no date parsing or
	 * start-before-end check happens here.
	 */
	public String getTxDtm() throws JSONException
	{
		return getString(keys.txDtm);
	}
	
	public String getStartDtm() throws JSONException
	{
		return getString(keys.startDtm);
	}
	
	public String getEndDtm() throws JSONException
	{
		return getString(keys.endDtm);
	}
	
	/**
	 * CAR_INFO is read as a flat string here, whereas CarManagementResponse builds a CarInfo from
	 * a nested object.
	 */
	public String getCarInfo() throws JSONException
	{
		return getString(keys.carInfo);
	}
	
	/**
	 * The getter is named getDeductYn but reads the key DEDCT_YN through the dedctYn field, the
	 * same key TransactionKindInfo uses.
	 */
	public String getDeductYn() throws JSONException
	{
		return getString(keys.dedctYn);
	}

	/**
	 * Each nested getter calls getObject() with its key and hands the result to a new wrapper
	 * whose constructor parses it. A failure in either step surfaces as a JSONException from this
	 * call.
	 */
	public EmployeeInfo getBpEmplRecord() throws JSONException
	{
		return new EmployeeInfo(getObject(keys.bpEmplRec));
	}
	
	public CustomerDetail getBpCustomerRecord() throws JSONException
	{
		return new CustomerDetail(getObject(keys.bpCustRec));
	}
	
	/**
	 * Merchant details (business number, number, representative, name, phone, postal code and
	 * address) are stored flat under MEST_ keys rather than as a nested record.
	 */
	public String getMestBizNo() throws JSONException
	{
		return getString(keys.mestBizNo);
	}

	public String getMestNo() throws JSONException
	{
		return getString(keys.mestNo );
	}
	
	public String getMestReprNm() throws JSONException
	{
		return getString(keys.mestReprNm);
	}
	
	public String getMestNm() throws JSONException
	{
		return getString(keys.mestNm);
	}
	
	public String getMestTelNo() throws JSONException
	{
		return getString(keys.mestTelNo);
	}
	
	public String getMestZipCd() throws JSONException
	{
		return getString(keys.mestZipCd);
	}
	
	public String getMestAddr() throws JSONException
	{
		return getString(keys.mestAddr);
	}
	
	public String getCardTpbzCd() throws JSONException
	{
		return getString(keys.cardTpbzCd);
	}

	public String getCardTpbzNm() throws JSONException
	{
		return getString(keys.cardTpbzNm);
	}
	
	/**
	 * RCPT_USER_REC and RCPT_IMG_REC hold nested objects, wrapped in ReceiptUserResponse and
	 * ReceiptImageResponse respectively.
	 */
	public ReceiptUserResponse getRcptUserRec() throws JSONException
	{
		return new ReceiptUserResponse(getObject(keys.rcptUserRec));
	}
	
	public ReceiptImageResponse getRcptImgRec() throws JSONException
	{
		return new ReceiptImageResponse(getObject(keys.rcptImgRec));
	}
	
	/**
	 * ITEM18_REC, ITEM19_REC and ITEM20_REC each get their own wrapper type, so the three are read
	 * independently of one another.
	 */
	public Item18Record getItem18Rec() throws JSONException
	{
		return new Item18Record(getObject(keys.item18Rec));
	}
	
	public Item19Record getItem19Rec() throws JSONException
	{
		return new Item19Record(getObject(keys.item19Rec));
	}
	
	public Item20Record getItem20Rec() throws JSONException
	{
		return new Item20Record(getObject(keys.item20Rec));
	}
	
	public ProcessUserInfo getProcUserRec() throws JSONException
	{
		return new ProcessUserInfo(getObject(keys.procUserRec));
	}
	
	public ResearchItemDetail getRschRec() throws JSONException
	{
		return new ResearchItemDetail(getObject(keys.rschRec));
	}
	
	public AdvanceItem getAdvnInfo() throws JSONException
	{
		return new AdvanceItem(getObject(keys.advnInfo));
	}
	
	public BpDivisionInfo getBpDvsnRecord() throws JSONException
	{
		return new BpDivisionInfo(getObject(keys.bpDvsnRec));
	}
	
	public AttachedCardResponse getAttRcptRec() throws JSONException
	{
		return new AttachedCardResponse(getObject(keys.attRcptRec));
	}	
	
	/**
	 * Bank code, account number, bank name and owner are flat strings; getOwner reads the key
	 * OWNR.
	 */
	public String getBankCd() throws JSONException
	{
		return getString(keys.bankCd);
	}
	
	public String getAcctNo() throws JSONException
	{
		return getString(keys.acctNo);
	}	
	
	public String getBankNm() throws JSONException
	{
		return getString(keys.bankNm);
	}	
	
	public String getOwner() throws JSONException
	{
		return getString(keys.ownr);
	}
	
	/**
	 * BIZTRP_INFO is wrapped in a new BusinessTripItemResponse on every call.
	 */
	public BusinessTripItemResponse getBizTripInfo() throws JSONException
	{
		return new BusinessTripItemResponse(getObject(keys.biztrpInfo));
	}
		
	/**
	 * Keys maps each getter to its JSON key. A Keys instance is created per record through the
	 * keys field before the constructor body runs, so it is ready for every getter.
	 */
	private class Keys 
	{
		private String cardNo = "CARD_NO";
		private String apvDt = "APV_DT";
		private String apvNo = "APV_NO";
		private String txSeq = "TX_SEQ";
		private String apvGb = "APV_GB";
		private String apvTm = "APV_TM";
		private String taxTypeCd = "TAX_TYPE_CD";
		private String vatRfndSts = "VAT_RFND_STS";
		private String cardCorpCd = "CARD_CORP_CD";
		private String cardCorpNm = "CARD_CORP_NM";
		private String apvAmt = "APV_AMT";
		private String suplAmt = "SUPL_AMT";
		private String vatAmt = "VAT_AMT";
		private String currCd = "CURR_CD";
		private String ovrsTxAmt = "OVRS_TX_AMT";
		private String tranKindCd = "TRAN_KIND_CD";
		private String tranKindNm = "TRAN_KIND_NM";
		private String mgmt1 = "MGMT1";
		private String mgmt2 = "MGMT2";
		private String mgmt3 = "MGMT3";
		private String mgmt4 = "MGMT4";
		private String mgmt5 = "MGMT5";
		private String mgmt6 = "MGMT6";
		private String mgmt7 = "MGMT7";
		private String mgmt8 = "MGMT8";
		private String bsnsDsncCd = "BSNS_DSNC_CD";
		private String bsnsDsncNm = "BSNS_DSNC_NM";
		private String addnCd = "ADDN_CD";
		private String addnNm = "ADDN_NM";
		private String bgtDvsnCd = "BGT_DVSN_CD";
		private String bgtDvsnNm = "BGT_DVSN_NM";
		private String reqAmt = "REQ_AMT";
		private String txDtm = "TX_DTM";
		private String startDtm = "START_DTM";
		private String endDtm = "END_DTM";
		private String carInfo = "CAR_INFO";
		private String dedctYn = "DEDCT_YN";
		
		private String bpEmplRec = "BP_EMPL_REC"; 					//임직원 정보
		private String bpCustRec = "BP_CUST_REC"; 					//고객사
		private String mestBizNo = "MEST_BIZ_NO";
		private String mestNo = "MEST_NO";										
		private String mestReprNm = "MEST_REPR_NM";									
		private String mestNm = "MEST_NM";	
		private String mestTelNo = "MEST_TEL_NO";								
		private String mestZipCd = "MEST_ZIP_CD";									
		private String mestAddr = "MEST_ADDR";	
		
		private String cardTpbzCd = "CARD_TPBZ_CD";
		private String cardTpbzNm = "CARD_TPBZ_NM";
		
		private String rcptUserRec = "RCPT_USER_REC";
		private String rcptImgRec = "RCPT_IMG_REC";
		private String item18Rec = "ITEM18_REC";
		private String item19Rec = "ITEM19_REC";
		private String item20Rec = "ITEM20_REC";
		private String procUserRec = "PROC_USER_REC";
		
		private String rschRec = "RSCH_REC";
	
		private String advnInfo = "ADVN_INFO";
		
		private String bpDvsnRec = "BP_DVSN_REC";
		
		private String attRcptRec = "ATT_RCPT_REC";
		private String bankCd = "BANK_CD";
		private String acctNo = "ACCT_NO";
		private String bankNm = "BANK_NM";
		private String ownr = "OWNR";
		private String biztrpInfo = "BIZTRP_INFO";
	}
}
