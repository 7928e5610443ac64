package com.my.bizcard.item;

/**
 * A business the user may file a receipt under: its business number and name.
 */
public class BizCard {
    private final String bizNo;
    private final String bizName;

    public BizCard(String bizNo, String bizName) {
        this.bizNo = bizNo;
        this.bizName = bizName;
    }

    public String getBizNo() {
        return bizNo;
    }

    public String getBizName() {
        return bizName;
    }
}
