package gov.va.med.fw.service.transaction;

/**
 * Keeps the timestamp of the current transaction.
 */
public interface TransactionTimestampManager {
}
