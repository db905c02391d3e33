// Plain stand-in for AlibabaSDK: hands out the services it hosts (the Qupai recorder stand-in).
package com.alibaba.sdk.android;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    /** The one instance of service type, made on first use. */
    public static synchronized <T> T getService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            try {
                service = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no service " + type.getName(), e);
            }
            SERVICES.put(type, service);
        }
        return type.cast(service);
    }
}
