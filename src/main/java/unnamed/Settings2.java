/*
 * Builder collects three ints, each defaulting to 0, and build makes a ConnectionTuneOk from them.
 * setFirst, setSecond and setThird set channel max, frame max and heartbeat in that order, and
 * each returns the builder for chaining.
 */
package unnamed;

public interface Settings2 extends AmqpMethod2 {


    /**
     * Builds an instance of Settings2 .
     */
    final class Builder {
        public int channelMax = 0;
        public int frameMax = 0;
        public int heartbeat = 0;

        public Settings2 build(){
            return new ConnectionTuneOk(  channelMax,   frameMax,   heartbeat);
        }

        public Builder setFirst(int channelMax){
            this.channelMax = channelMax;
            return this;
        }

        public Builder setSecond(int frameMax){
            this.frameMax = frameMax;
            return this;
        }

        public Builder setThird(int heartbeat){
            this.heartbeat = heartbeat;
            return this;
        }

    } // class Builder

}
