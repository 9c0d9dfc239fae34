package unnamed;

/**
 * Marker for the tx.select-ok method.
 */
public interface TxSelectMethod extends AmqpMethod2 {}
