// Stand-in for ncalendar's generated R: the ids the app reads under this package, which a merged build gives the app's values.
package com.necer;

public final class R {
    public static final class id {
        public static final int checkbox = com.lornetia.shuwxapp.R.id.checkbox;
    }
}
