/*
 * Builds an outgoing request holding a card number and a transaction year-month. The constructor
 * calls create, and then each setter puts one value into data under its key.
 */
package app.card.approval;

import app.common.data.json.record.BizRecord;

public class CardTxMonthRequest extends BizRecord {

    private class CardTxMonthRequestKeys
    {
        private String cardNo ="CARD_NO"; // 카드번호
        private String txYearMonth ="TX_YM"; // 거래기간(년월)
    }

    private CardTxMonthRequestKeys keys = new CardTxMonthRequestKeys();

    /**
     * create must run before any setter, because the setters write straight into data.
     */
    public CardTxMonthRequest(){
        create();
    }

    public void setCardNumber(String cardNumber) {
        data.put(keys.cardNo,cardNumber);
    }

    public void setTransactionYearMonth(String transactionYearMonth) {
        data.put(keys.txYearMonth,transactionYearMonth);
    }

}
