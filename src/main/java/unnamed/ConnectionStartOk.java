/*
 * Immutable value for connection.start-ok (class 10, method 11), which carries no content. It is
 * built from a properties map, a mechanism name, a response byte source and a locale. It can also
 * be decoded from a reader in that same order, and writeTo emits the fields in that order too.
 * equals and hashCode cover all four fields, with null handled for each.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ConnectionStartOk extends AmqpMethod3 implements ConnectionMethod {
    /**
     * Public API - Constructs an instance and sets all fields.
     */
    public ConnectionStartOk(final Map<String, Object> client_properties,
                             final String mechanism,
                             final ByteSource response,
                             final String locale){
        // settings fields
        if (locale==null) throw new IllegalStateException ("Invalid configuration: 'locale' must be non-null.");
        // Locale, mechanism and response must be non-null. Only the properties map may be null,
        // and a null map stays null.
        if (mechanism==null) throw new IllegalStateException ("Invalid configuration: 'mechanism' must be non-null.");
        if (response==null) throw new IllegalStateException ("Invalid configuration: 'response' must be non-null.");
        // A non-null map is copied into a new HashMap and wrapped read-only. Later changes to the
        // caller's map don't reach this instance, and the field can't be modified through the
        // wrapper. The copy does not keep insertion order.
        this.clientProperties = client_properties==null ? null :
          Collections.unmodifiableMap(new HashMap<String, Object>(client_properties));
        this.mechanism = mechanism;
        this.response = response;
        this.locale = locale;
    }
    
    /**
     * Arguments run left to right, so the map, mechanism, response and locale are read in wire
     * order.
     */
    public ConnectionStartOk(AmqpReader reader) throws IOException{
        this ( 
                  reader.readMap () ,
                    reader.readShortString () ,
                    reader.readByteSource () ,
                    reader.readShortString () );
    }

    @Override public boolean hasContent () { return false; }
    @Override public int classId() { return 10; }
    @Override public int methodId() { return 11; }
    @Override public String methodName() { return "connection.start-ok"; }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final ConnectionStartOk that = (ConnectionStartOk) o;
        
        // Map equality is by entries, so instances built from maps with the same contents in any
        // order compare equal.
        if(   !( clientProperties!= null      ? clientProperties.equals(that.clientProperties) : that.clientProperties == null ) ) return false;
        if(   !( mechanism    != null          ? mechanism.equals(that.mechanism) : that.mechanism == null ) ) return false;
        if(   !( response     != null          ? response.equals(that.response) : that.response == null ) ) return false;
        if(   !( locale     != null          ? locale.equals(that.locale) : that.locale == null ) ) return false;
        
        return true;
    }

    /**
     * Because result starts at zero, the first step yields just the properties hash. A null field
     * adds 0 at its step.
     */
    @Override public int hashCode() {
        int result = 0;
      
        result = 31 * result + (( clientProperties!= null ? clientProperties.hashCode() : 0 ));
      
        result = 31 * result + (( mechanism != null ? mechanism.hashCode() : 0 ));
      
        result = 31 * result + (( response != null ? response.hashCode() : 0 ));
      
        result = 31 * result + (( locale != null ? locale.hashCode() : 0 ));
      
        return result;
    }

    /**
     * The map prints through its own toString, for example "client-properties={}" for an empty
     * map.
     */
    @Override public void appendFields(StringBuilder acc) {
        acc.append("("
          
           + "client-properties="
           + clientProperties
          
           + ", "
          
           + "mechanism="
           + mechanism
          
           + ", "
          
           + "response="
           + response
          
           + ", "
          
           + "locale="
           + locale
          
         + ")");
    }  

    @Override public void writeTo(MethodArgWriter encoder) throws IOException{
        encoder.writeMap (  clientProperties   );
        encoder.writeShortString (  mechanism   );
        encoder.writeTable (  response   );
        encoder.writeShortString (  locale   );
    }

            
    /**
     * Public API - client-properties<br>
     */
    public final Map<String,Object> clientProperties;
            
    /**
     * Public API - mechanism<br>
     */
    public final String mechanism;
            
    /**
     * Public API - response<br>
     */
    public final ByteSource response;
            
    /**
     * Public API - locale<br>
     */
    public final String locale;

}
