// Stand-in for the Alipay RPC client, whose server can't be had here: a(service, config) makes a dynamic
// proxy of the service interface bound to the config's gateway URL. No call reaches a server.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

public class h {
    public h(Context context) {
    }

    public <T> T a(Class<T> service, ab config) {
        String gateway = config.a();
        Object proxy = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (self, method, args) -> {
                    switch (method.getName()) {
                        case "toString": return service.getSimpleName() + "@" + gateway;
                        case "hashCode": return System.identityHashCode(self);
                        case "equals": return self == args[0];
                        default: throw new UnsupportedOperationException("No RPC server at " + gateway);
                    }
                });
        return service.cast(proxy);
    }
}
