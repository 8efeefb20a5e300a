package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

// Stands in for the Umeng social SDK's UMServiceFactory: one controller per descriptor.
public class UMServiceFactory {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    public static synchronized UMSocialService getUMSocialService(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new SocialService();
            services.put(descriptor, service);
        }
        return service;
    }
}
