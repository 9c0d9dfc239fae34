/*
 * Process-wide static registries of route groups, route metas, providers, routes by name and
 * interceptors, which clearAll empties together.
 */
package unnamed;

import com.alibaba.android.arouter.base.UniqueKeyTreeMap;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteTables {
    // Cache route and metas
    public static Map<String, Class<? extends IRouteGroup>> routeGroups = new HashMap<>();
    /**
     * routes and routesByName each map a string to a RouteMeta.
     */
    public static Map<String, RouteMeta> routes = new HashMap<>();

    // Cache provider
    public static Map<Class, IProvider> providers = new HashMap<>();

    public static Map<String, RouteMeta> routesByName = new HashMap<>();

    // Cache interceptor
    public static Map<Integer, Class<? extends IInterceptor>> interceptors = new UniqueKeyTreeMap<>("More than one interceptors use same priority [%s]");
    /**
     * Interceptor instances kept as a plain list, unlike the priority-keyed interceptors map,
     * whose message is a format string reporting a priority used twice.
     */
    public static List<IInterceptor> globalInterceptors = new ArrayList<>();

    /**
     * Clear all data
     */
    public static void clearAll() {
        // Empties all six collections; the map and list objects themselves stay the same, so
        // references held elsewhere see the empty state.
        routes.clear();

        routeGroups.clear();
        providers.clear();
        routesByName.clear();

        globalInterceptors.clear();
        interceptors.clear();
    }

}
