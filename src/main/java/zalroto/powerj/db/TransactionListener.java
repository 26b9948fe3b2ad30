package zalroto.powerj.db;

import zalroto.powerj.event.EventListener;

/**
 * Classes which implement the TransactionListener interface can listen for and
 * react to connect, disconnect, commit and rollback actions from a Transaction
 * object.
 */

public interface TransactionListener extends EventListener
{
	/**
	 * Indicates a connect was initiated.
	 * @see TransactionEvent
	 */
	void transactionConnecting(TransactionEvent event);
	/**
	 * Indicates a connect was completed.
	 * @see TransactionEvent
	 */
	void transactionConnected(TransactionEvent event);
	/**
	 * Indicates a disconnect was initiated.
	 * @see TransactionEvent
	 */
	void transactionDisconnecting(TransactionEvent event);
	/**
	 * Indicates a disconnect was completed.
	 * @see TransactionEvent
	 */
	void transactionDisconnected(TransactionEvent event);
	/**
	 * Indicates a commit was initiated.
	 * @see TransactionEvent
	 */
	void transactionCommitting(TransactionEvent event);
	/**
	 * Indicates a commit was completed.
	 * @see TransactionEvent
	 */
	void transactionCommitted(TransactionEvent event);
	/**
	 * Indicates a rollback was initiated.
	 * @see TransactionEvent
	 */
	void transactionRollingBack(TransactionEvent event);
	/**
	 * Indicates a rollback was completed.
	 * @see TransactionEvent
	 */
	void transactionRolledBack(TransactionEvent event);
}
