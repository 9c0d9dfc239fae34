/*
 * Holds the three tuning numbers of connection.tune-ok: channel maximum, frame maximum and
 * heartbeat. writeTo sends them as short, int and short through MethodArgWriter. The reader
 * constructor reads them back in that same order. equals, hashCode and the debug text all use only
 * these three values.
 */
package unnamed;

import java.io.IOException;

public class ConnectionTuneOk extends AmqpMethod3 implements Settings2{


    public final int channelMax;
    public final int frameMax;
    public final int heartbeat;


    public ConnectionTuneOk(int channelMax, int frameMax, int heartbeat) {

        this.channelMax = channelMax;
        this.frameMax = frameMax;
        this.heartbeat = heartbeat;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class clazz = obj.getClass();
        // Exact class match, so subclasses never compare equal.
        if (ConnectionTuneOk.class == clazz) {
            ConnectionTuneOk other = (ConnectionTuneOk) obj;
            if (channelMax != other.channelMax) {
                return false;
            }
            if (frameMax != other.frameMax) {
                return false;
            }
            if (heartbeat != other.heartbeat) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {

        // Example: channelMax 2, frameMax 3 and heartbeat 4 give ((2·31)+3)·31+4 = 2019.
        int result = 0;
        result = 31 * result + channelMax;
        result = 31 * result + frameMax;
        result = 31 * result + heartbeat;
        return result;
    }

    @Override
    public void appendFields(StringBuilder stringBuilder) {

        stringBuilder.append("(");
        stringBuilder.append("channel-max=");
        stringBuilder.append(channelMax);
        stringBuilder.append(", ");
        stringBuilder.append("frame-max=");
        stringBuilder.append(frameMax);
        stringBuilder.append(", ");
        stringBuilder.append("heartbeat=");
        stringBuilder.append(heartbeat);
        stringBuilder.append(")");

    }

    @Override
    public void writeTo(MethodArgWriter writer) throws IOException {

        writer.writeShort(channelMax);
        // frameMax is the only field written as 32 bits; the other two go out as shorts.
        writer.writeInt(frameMax);
        writer.writeShort(heartbeat);
    }

    public ConnectionTuneOk(AmqpReader reader) throws IOException {

        // Arguments are read left to right, matching the short, int, short order of writeTo.
        this(reader.readShort(),
             reader.readInt(),
             reader.readShort());
    }

    @Override
    public boolean hasContent() {


        // No content follows this method.
        return false;
    }

    @Override
    public int classId() {


        // Fixed class and method ids, reported with the name from methodName.
        return 10;
    }

    @Override
    public int methodId() {


        return 31;
    }

    @Override
    public String methodName() {


        return "connection.tune-ok";
    }
}
