package unnamed;

/**
 * AMQP 方法的标记接口
 */
public interface AmqpRequestMethod extends AmqpMethod2 {
}
