package unnamed;

/**
 * 历史体验页面的路由
 */
public class HistoryRoutes {
    /**
     * 历史体验页面的路由路径
     */
    public static String historyExperiencePath = "/#/historyExperience";
}
