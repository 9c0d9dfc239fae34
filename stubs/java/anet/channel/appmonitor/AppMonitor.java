// Stand-in for Alibaba anet's AppMonitor (only dead bundled code uses anet): keeps the committed statistics.
package anet.channel.appmonitor;

import java.util.ArrayList;
import java.util.List;

public class AppMonitor {
    public static final AppMonitor instance = new AppMonitor();
    public final List<Object> stats = new ArrayList<>();

    public static AppMonitor getInstance() {
        return instance;
    }

    public void commitStat(Object stat) {
        stats.add(stat);
    }
}
