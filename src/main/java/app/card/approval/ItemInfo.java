/*
 * Read-only description of one input item. The constructor parses the raw value, and each getter
 * returns one string field by key. The fields cover the item's code, name and hint, its completion
 * flag, its HUB_ settings, its entry selection type and its default list entry.
 */
package app.card.approval;

import org.json.JSONException;

import app.common.data.json.record.BizRecord;

public class ItemInfo extends BizRecord {

    /**
     * Flags such as CMPL_YN, HUB_INPUT_YN and BASIC_USE_YN are stored as strings and returned
     * unchanged, so any test of their value happens in the caller.
     */
    private class ItemInfoKeys {
        private String itemCode = "ITEM_CD";
        private String itemName = "ITEM_NM";
        private String itemHint = "ITEM_HINT";
        private String completeYn = "CMPL_YN";
        private String hubInputYn = "HUB_INPUT_YN";
        private String hubLinkUrl = "HUB_LINK_URL";
        private String entrySelectType = "ENTR_SEL_GB";
        private String basicUseYn = "BASIC_USE_YN";
        private String basicListNumber = "BASIC_LIST_NO";
        private String basicListName = "BASIC_LIST_NM";
        private String hubPopupType = "HUB_POPUP_GB";
    }

    private ItemInfoKeys keys = new ItemInfoKeys();

    public ItemInfo(Object o) throws JSONException {
        super.parse(o);
    }

    /**
     * 항목코드
     */
    public String getItemCode()  throws JSONException {
        return getString(this.keys.itemCode);
    }

    /**
     * 항목명
     */
    public String getItemName()  throws JSONException {
        return getString(this.keys.itemName);
    }

    /**
     * 항목내용Hint
     */
    public String getItemHint()  throws JSONException {
        return getString(this.keys.itemHint);
    }

    /**
     * 작성완료 여부
     */
    public String getCompleteYn()  throws JSONException {
        return getString(this.keys.completeYn);
    }

    /**
     * 외부연동 입력 여부
     */
    public String getHubInputYn()  throws JSONException {
        return getString(this.keys.hubInputYn);
    }

    /**
     * 외부연동 URL
     */
    public String getHubLinkUrl()  throws JSONException {
        // HUB_LINK_URL is returned as a plain string and is never parsed or checked as a URL.
        return getString(this.keys.hubLinkUrl);
    }

    /**
     * 항목선택 구분
     */
    public String getEntrySelectType()  throws JSONException {
        return getString(this.keys.entrySelectType);
    }

    /**
     * 기본제공 여부
     */
    public String getBasicUseYn()  throws JSONException {
        // BASIC_USE_YN is read independently of BASIC_LIST_NO and BASIC_LIST_NM; those getters
        // return their values whatever this flag holds.
        return getString(this.keys.basicUseYn);
    }

    /**
     * 기본목록 번호
     */
    public String getBasicListNumber()  throws JSONException {
        return getString(this.keys.basicListNumber);
    }

    /**
     * 기본목록 명
     */
    public String getBasicListName()  throws JSONException {
        return getString(this.keys.basicListName);
    }

    /**
     * 외부연동 팝업 구분
     */
    public String getHubPopupType()  throws JSONException {
        return getString(this.keys.hubPopupType);
    }
}
