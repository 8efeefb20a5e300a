package com.dalvivio;

import com.dalvivio.server.StandInServer;

/**
 * The backend stand-in, started once per Robolectric sandbox and set as the app's server, pay and
 * upload hosts. Call get() before anything loads Constants.
 */
public final class StandIn {

    private static StandInServer server;

    public static synchronized StandInServer get() {
        if (server == null) {
            server = StandInServer.start(0);
            System.setProperty("dalvivio.server", server.baseUrl());
            System.setProperty("dalvivio.pay", server.payUrl());
            System.setProperty("dalvivio.upload", server.uploadUrl());
        }
        return server;
    }

    private StandIn() {
    }
}
