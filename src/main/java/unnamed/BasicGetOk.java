/*
 * Immutable value for basic.get-ok (class 60, method 71), which carries content. It is built from
 * field values or decoded from a reader. The reader constructor reads in the order long-long, bit,
 * two short strings, int, which mirrors the order writeTo writes, so a decoded instance re-encodes
 * the same way. equals and hashCode cover all five fields.
 */
package unnamed;

import java.io.IOException;

public class BasicGetOk extends AmqpMethod3 implements ContentMethod {
    /**
     * Public API - Constructs an instance and sets all fields.
     */
    public BasicGetOk(final long delivery_tag,
                      final boolean redelivered,
                      final String exchange,
                      final String routing_key,
                      final int message_count){
        // settings fields
        if (exchange==null) throw new IllegalStateException ("Invalid configuration: 'exchange' must be non-null.");
        // A null exchange or routing key is rejected with IllegalStateException, so writeTo never
        // gets a null short string. Empty strings pass.
        if (routing_key==null) throw new IllegalStateException ("Invalid configuration: 'routingKey' must be non-null.");
        this.deliveryTag = delivery_tag;
        this.redelivered = redelivered;
        this.exchange = exchange;
        this.routingKey = routing_key;
        this.messageCount = message_count;
    }
    
    /**
     * Java evaluates the arguments left to right, so the stream is consumed in the listed order.
     * Reordering them would assign bytes to the wrong fields.
     */
    public BasicGetOk(AmqpReader reader) throws IOException{
        this ( 
                  reader.readLongLong () ,
                    reader.readBit () ,
                    reader.readShortString () ,
                    reader.readShortString () ,
                    reader.readInt () );
    }

    /**
     * True marks that a content body goes with this method, unlike TxRollback and
     * ConnectionStartOk, which return false.
     */
    @Override public boolean hasContent () { return true; }
    @Override public int classId() { return 60; }
    @Override public int methodId() { return 71; }
    @Override public String methodName() { return "basic.get-ok"; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final BasicGetOk that = (BasicGetOk) o;
        
        if(   deliveryTag != that.deliveryTag ) return false;
        if(   redelivered != that.redelivered ) return false;
        if(   !( exchange != null           ? exchange.equals(that.exchange) : that.exchange == null ) ) return false;
        if(   !( routingKey!= null          ? routingKey.equals(that.routingKey) : that.routingKey == null ) ) return false;
        if(   messageCount != that.messageCount ) return false;
        
        return true;
    }

    @Override public int hashCode() {
        int result = 0;
      
        // Folds the 64-bit tag into an int by XOR of its two halves, then mixes each later field
        // in with the multiplier 31. For example, a tag of 0x100000002 gives 1 ^ 2 = 3 before the
        // next step.
        result = ( int ) (deliveryTag ^ (deliveryTag >>> 32));
      
        result = 31 * result + (( redelivered ) ? 1 : 0);
      
        result = 31 * result + (( exchange != null ? exchange.hashCode() : 0 ));
      
        result = 31 * result + (( routingKey!= null ? routingKey.hashCode() : 0 ));
      
        result = 31 * result + messageCount;
      
        return result;
    }

    /**
     * Renders for example "(delivery-tag=5, redelivered=false, exchange=ex, routing-key=rk,
     * message-count=0)" after the method name.
     */
    @Override public void appendFields(StringBuilder acc) {
        acc.append("("
          
           + "delivery-tag="
           + deliveryTag
          
           + ", "
          
           + "redelivered="
           + redelivered
          
           + ", "
          
           + "exchange="
           + exchange
          
           + ", "
          
           + "routing-key="
           + routingKey
          
           + ", "
          
           + "message-count="
           + messageCount
          
         + ")");
    }  

    /**
     * The write order here must match the read order in the reader constructor. The redelivered
     * flag goes through writeBit.
     */
    @Override public void writeTo(MethodArgWriter encoder) throws IOException{
        encoder.writeLongLong (  deliveryTag   );
        encoder.writeBit (  redelivered   );
        encoder.writeShortString (  exchange   );
        encoder.writeShortString (  routingKey   );
        encoder.writeInt (  messageCount   );
    }

            
    /**
     * Public API - delivery-tag<br>
     */
    public final long deliveryTag;
            
    /**
     * Public API - redelivered<br>
     */
    public final boolean redelivered;
            
    /**
     * Public API - exchange<br>
     */
    public final String exchange;
            
    /**
     * Public API - routing-key<br>
     */
    public final String routingKey;
            
    /**
     * Public API - message-count<br>
     */
    public final int messageCount;
        
}
