package unnamed;

/**
 * AMQP 方法的标记接口
 */
public interface AmqpReplyMethod extends AmqpMethod2 {
}
