/* Part of the backend stand-in (see Backend): hotels, rooms and hotel orders. */
package backend;

final class HotelApi {
    private HotelApi() {
    }

    static void register(Backend b) {
    }
}
