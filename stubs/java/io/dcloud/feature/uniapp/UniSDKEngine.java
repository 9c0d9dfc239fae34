// Stand-in for DCloud's UniSDKEngine: keeps the registered native modules; callModuleMethod makes the call that a mini program (here a run or test) makes to a module's @UniJSMethod method.
package io.dcloud.feature.uniapp;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniSDKEngine {
    public static final Map<String, Class<? extends UniModule>> modules = new HashMap<>();

    public static void registerModule(String name, Class<? extends UniModule> moduleClass) {
        modules.put(name, moduleClass);
    }

    public static Object callModuleMethod(Context context, String module, String method, Object... args) throws Exception {
        Class<? extends UniModule> moduleClass = modules.get(module);
        if (moduleClass == null) throw new IllegalArgumentException("no module " + module);
        for (Method candidate : moduleClass.getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(UniJSMethod.class)
                    && candidate.getParameterTypes().length == args.length) {
                // Each call gets a new module instance and runs on the caller's thread even where
                // uiThread is true, while the SDK runs such methods on the UI thread.
                UniModule instance = moduleClass.newInstance();
                instance.mUniSDKInstance = new UniSDKInstance(context);
                return candidate.invoke(instance, args);
            }
        }
        throw new NoSuchMethodException(module + "." + method);
    }
}
