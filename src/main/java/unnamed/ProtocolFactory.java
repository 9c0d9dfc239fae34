/*
 * Interface whose nested Creator returns a new ConnectionCloseOk on each call to create.
 */
package unnamed;

public interface ProtocolFactory extends AmqpMethod2 {

    static final class Creator {
        public ProtocolFactory create() {
            return new ConnectionCloseOk();
        }
    }

}
