/* Part of the backend stand-in (see Backend): takeaway shops, foods and takeaway orders. */
package backend;

final class TakeawayApi {
    private TakeawayApi() {
    }

    static void register(Backend b) {
    }
}
