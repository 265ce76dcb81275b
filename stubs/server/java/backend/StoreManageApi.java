/* Part of the backend stand-in (see Backend): a merchant's goods, rooms, foods, store orders, tickets, comments and distribution. */
package backend;

final class StoreManageApi {
    private StoreManageApi() {
    }

    static void register(Backend b) {
    }
}
