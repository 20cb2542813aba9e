package com.parse;

import java.net.MalformedURLException;
import java.net.URL;

/** Points the Parse SDK at another server for a test; App set the first one from its settings. */
public final class ParseServers {

    private ParseServers() {
    }

    /** Also shortens the SDK's retry back-off, so a dead server fails within a test's wait. */
    public static void use(String server) throws MalformedURLException {
        ParseRequest.setDefaultInitialRetryDelay(10);
        ParseRESTCommand.server = new URL(server);
    }
}
