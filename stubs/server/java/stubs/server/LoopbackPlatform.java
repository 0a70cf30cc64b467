package stubs.server;

import org.junit.rules.ExternalResource;

/**
 * For tests: runs the platform stand-in (PlatformServer) on loopback for each test and points
 * PlatformSdk's base URLs at it, so that what the code reports or fetches goes nowhere else.
 */
public class LoopbackPlatform extends ExternalResource {
    private PlatformServer server;

    @Override
    protected void before() throws Throwable {
        server = PlatformServer.start();
        server.pointPlatformSdk();
    }

    @Override
    protected void after() {
        try {
            server.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public PlatformServer server() {
        return server;
    }
}
