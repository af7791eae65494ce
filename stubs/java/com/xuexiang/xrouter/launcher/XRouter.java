// Stand-in for XRouter's XRouter (com.xuexiang:xrouter, not served): injects @AutoWired fields through
// the generated <Class>$$XRouter$$AutoWired classes and hands out services.
package com.xuexiang.xrouter.launcher;

import com.google.gson.Gson;
import com.xuexiang.xrouter.facade.service.SerializationService;
import com.xuexiang.xrouter.facade.template.ISyringe;

import java.lang.reflect.Type;

public class XRouter {
    private static final XRouter INSTANCE = new XRouter();

    public static XRouter getInstance() {
        return INSTANCE;
    }

    /** Runs the generated injector of the target's class (or of its nearest superclass that has one). */
    public void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Class<?> syringe = Class.forName(c.getName() + "$$XRouter$$AutoWired", true, c.getClassLoader());
                ((ISyringe) syringe.getDeclaredConstructor().newInstance()).inject(target);
                return;
            } catch (ClassNotFoundException e) {
                // no injector for this class; try its superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot inject " + c.getName(), e);
            }
        }
    }

    /** The service of that type: JSON serialization is provided; other services are not routed here. */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        if (service == SerializationService.class) {
            return (T) new GsonSerializationService();
        }
        return null;
    }

    private static final class GsonSerializationService implements SerializationService {
        private final Gson gson = new Gson();

        @Override
        public String object2Json(Object instance) {
            return gson.toJson(instance);
        }

        @Override
        public <T> T parseObject(String input, Type clazz) {
            return gson.fromJson(input, clazz);
        }
    }
}
