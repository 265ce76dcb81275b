/* Part of the backend stand-in (see Backend): the JUnit rule that runs it on ports 80 and 443 around each test, with
 * fresh seed data and an empty IM stand-in, inside the test's own Robolectric sandbox (so the test reaches the same tables). */
package backend;

import org.junit.rules.ExternalResource;

import cn.jpush.im.android.api.ImServer;

public class BackendRule extends ExternalResource {
    private Backend backend;

    @Override
    protected void before() throws Throwable {
        ImServer.reset();
        backend = Backend.start();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public Backend backend() {
        return backend;
    }

    public Db db() {
        return backend.db;
    }
}
