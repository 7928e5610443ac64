/*
 * Adds nothing to TransactionRequest; it builds the same three-key request through the inherited
 * constructor and setters.
 */
package app.card.approval;

public class DefaultTransactionRequest extends TransactionRequest {
}
