/*
 * Holds one budget line as plain strings, set field by field through setters. The getters return
 * only the budget name, the month, and the remaining and requested amounts.
 */
package com.my.bizcard.item;

/**
 * One budget line shown in the approval dialog: the budget and account, its month (yyyyMM) and its
 * amounts (budget, used, remaining, requested).
 */
public class ApproverInfo {
    /**
     * The budget and account are each kept as a code and a name. The month is stored as text, not
     * as a date.
     */
    private String budgetCode, budgetName, accountCode, accountName, budgetYm;
    /**
     * Amounts are kept as the text given. Nothing here parses them or checks that remaining equals
     * budget minus used, so any formatting or arithmetic belongs to the caller.
     */
    private String budgetAmount, usedAmount, remainAmount, requestAmount;

    public void setBudgetCode(String budgetCode) {
        this.budgetCode = budgetCode;
    }

    public String getBudgetName() {
        return budgetName;
    }

    public void setBudgetName(String budgetName) {
        this.budgetName = budgetName;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBudgetYm() {
        return budgetYm;
    }

    public void setBudgetYm(String budgetYm) {
        this.budgetYm = budgetYm;
    }

    public void setBudgetAmount(String budgetAmount) {
        this.budgetAmount = budgetAmount;
    }

    public void setUsedAmount(String usedAmount) {
        this.usedAmount = usedAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public void setRemainAmount(String remainAmount) {
        this.remainAmount = remainAmount;
    }

    public String getRequestAmount() {
        return requestAmount;
    }

    public void setRequestAmount(String requestAmount) {
        this.requestAmount = requestAmount;
    }
}
