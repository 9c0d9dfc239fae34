package unnamed;

/**
 * Marker for the tx.select method.
 */
public interface AmqpSelectCommand extends AmqpMethod2 {}
