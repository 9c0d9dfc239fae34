/*
 * Holds the last known network state in three single-constant enums. Their mutable fields act as
 * process-wide values: NetworkChangeReceiver writes them, and other code reads them through the
 * getters. Until the first broadcast arrives, the network counts as usable and the names are
 * empty.
 */
package com.lornetia.shuwxapp.utils;

/**
 * 当前网络状态，由 NetworkChangeReceiver 在网络变化时写入
 */
public class Netinfo {

    public enum NetMessage {
        MESSAGE;
        public String msg = "";

        public String getMsg() {
            return msg;
        }
    }

    public enum NetType {
        TYPE_NAME;
        public String type_name = "";

        public String getType_name() {
            return type_name;
        }
    }

    public enum Net_state {
        ISCONNECT;
        public boolean canUse = true;
        public String state_bame = "";

        public boolean isCanUse() {
            return canUse;
        }

        public String getState_bame() {
            return state_bame;
        }
    }
}
