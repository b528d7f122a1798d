package com.ralsavia.paperlitsp.core;

import com.ralsavia.data.model.AppConfiguration;
import com.ralsavia.paperlitsp.controller.Injector;
import com.ralsavia.reader.analytics.AnalyticsSettings;

public class IdentityProvider implements AnalyticsSettings {

    AppConfiguration settings;

    /**
     * getTrackingId reads settings, which only IdentityProviderMembersInjector assigns in the
     * shown code, so injection has to happen before the first call.
     */
    public IdentityProvider() {
        Injector.inject(this);
    }

    @Override
    public String getTrackingId() {
        return settings.getPlatformName();
    }
}
