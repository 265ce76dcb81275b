/* Part of the backend stand-in (see Backend): a shop's page, goods, cart checkout, payment and the address book. */
package backend;

final class ShopApi {
    private ShopApi() {
    }

    static void register(Backend b) {
    }
}
