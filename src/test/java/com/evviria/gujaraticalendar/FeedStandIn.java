/*
 * Starts feedserver.FeedServer in a separate JVM over the stubs/feeds folder, handing it the trust
 * store path and password this JVM was given as system properties. before returns once something
 * accepts connections on local port 443, and after kills the process and waits for it to end.
 */
package com.evviria.gujaraticalendar;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.Socket;

/**
 * Runs the feed stand-in (stubs/feedserver) on the sample folder stubs/feeds in its own process,
 * with the key the build made, and stops it after.
 */
public class FeedStandIn extends ExternalResource {

    private Process server;

    @Override
    protected void before() throws Exception {
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-cp", "target/classes", "feedserver.FeedServer", "stubs/feeds",
                System.getProperty("javax.net.ssl.trustStore"), System.getProperty("javax.net.ssl.trustStorePassword"));
        // The child process starts without any LD_PRELOAD set in this JVM's environment.
        builder.environment().remove("LD_PRELOAD");
        server = builder.redirectErrorStream(true).redirectOutput(new File("target/feed-stand-in.log")).start();
        // Up to 200 tries 50 ms apart, about ten seconds, before giving up.
        for (int i = 0; i < 200; i++) {
            try (Socket https = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException("the feed stand-in did not start");
    }

    @Override
    protected void after() {
        server.destroy();
        try {
            server.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
