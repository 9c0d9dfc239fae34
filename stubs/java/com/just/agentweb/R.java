// Stand-in for AgentWeb's generated R: the resources the app reads under this package, which a merged build gives the app's values.
package com.just.agentweb;

public final class R {
    public static final class color {
        public static final int white = com.lornetia.shuwxapp.R.color.white;
    }
}
