/* Part of the backend stand-in (see Backend): friends, posts and nearby people. */
package backend;

final class ImApi {
    private ImApi() {
    }

    static void register(Backend b) {
    }
}
