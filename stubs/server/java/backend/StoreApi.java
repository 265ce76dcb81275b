/* Part of the backend stand-in (see Backend): opening a store and its settings. */
package backend;

final class StoreApi {
    private StoreApi() {
    }

    static void register(Backend b) {
    }
}
