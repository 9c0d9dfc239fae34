/*
 * An AmqpMethod type whose nested Builder collects reply, exchange and flag values, then turns
 * them into a BasicPublish.
 */
package unnamed;

public interface Options extends AmqpMethod{
    final class Builder {
        private int replyCode = 0;
        /**
         * Text fields default to empty strings rather than null.
         */
        private String replyText = "";
        private String exchange = "";
        private boolean exchangeDurable = false;
        private boolean exchangeAutoDelete = false;
        /**
         * Each call makes a new BasicPublish from the current values, so one builder can produce
         * several independent objects.
         */
        public Options build(){
           return new BasicPublish(replyCode,replyText,exchange,exchangeDurable,exchangeAutoDelete);
        }

        /**
         * Setters return the builder itself so calls can be chained before build.
         */
        public Builder setReplyText(String replyText) {
            this.replyText = replyText;
            return this;
        }

        /**
         * 是否持久化交换机
         * @param exchangeAutoDelete
         */
        public Builder setExchangeDurable(boolean exchangeAutoDelete) {
            this.exchangeAutoDelete = exchangeAutoDelete;
            return this;

        }

        /**
         * 是否自动删除交换机
         * @param exchangeDurable
         */
        public Builder setExchangeAutoDelete(boolean exchangeDurable) {
            this.exchangeDurable = exchangeDurable;
            return  this;

        }

        /**
         * 设置交换机
         * @param exchange
         */
        public Builder setExchange(String exchange) {
            this.exchange = exchange;
            return this;

        }

    }
}
