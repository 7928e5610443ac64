/*
 * Wraps a card title, saved data, card company code and card number as string extras in the bundle
 * from BaseExtras; a missing key reads back as an empty string.
 */
package app.extras;

import android.content.Context;
import android.content.Intent;

public class CardExtras extends BaseExtras {

    /**
     * Each instance holds its own copy of these key strings; CARD_CORP_CD and CARD_NO are the same
     * keys ApprovalExtras and ExpenseExtras use, so one bundle reads alike through each wrapper.
     */
    private String titleKey = "TITLE";
    private String saveDataKey = "SAVE_DATA";
    private String cardCorpKey = "CARD_CORP_CD";
    private String cardNoKey = "CARD_NO";

    // Wrap incoming card intent extras
    public CardExtras(Context context, Intent intent) {
        super(context, intent);
    }

    // Create fresh card extras
    public CardExtras(Context context) {
        super(context);
    }

    // Getters / setters for card-related extras
    public String getTitle() { return this.getString(titleKey); }
    public String getSaveData() { return this.getString(saveDataKey); }
    public String getCardCorpCd() { return this.getString(cardCorpKey); }
    public String getCardNo() { return this.getString(cardNoKey); }

    public void setTitle(String value) { this.putString(titleKey, value); }
    public void setSaveData(String value) { this.putString(saveDataKey, value); }
    public void setCardCorpCd(String value) { this.putString(cardCorpKey, value); }
    public void setCardNo(String value) { this.putString(cardNoKey, value); }

}
