package unnamed;

/**
 * Marker for the exchange.unbind method.
 */
public interface ExchangeUnbindMethod extends AmqpMethod2 {}
