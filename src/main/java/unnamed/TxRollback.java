/*
 * tx.rollback method (class 90, method 30), with no arguments and no content. The reader
 * constructor consumes nothing and writeTo writes nothing, so toFrame writes only the two ids. The
 * string form is "#method<tx.rollback>()".
 */
package unnamed;

import java.io.IOException;

public class TxRollback extends AmqpMethod3 implements ExtendedConfig {
    /**
     * Construct instance.
     */
    public TxRollback (){
        super();
    }
    
    public TxRollback(AmqpReader reader) throws IOException{
        this (  );
    }

    @Override public boolean hasContent () { return false; }
    @Override public int classId() { return 90; }
    @Override public int methodId() { return 30; }
    @Override public String methodName() { return "tx.rollback"; }

    @Override public void appendFields(StringBuilder acc) {
        acc.append("()");
    }  

    @Override public void writeTo(MethodArgWriter encoder) throws IOException{
    }

}
