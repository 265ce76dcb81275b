/* Part of the backend stand-in (see Backend): the me tab: orders, system messages, collections, tickets, distribution, feedback and the wallet. */
package backend;

final class MineApi {
    private MineApi() {
    }

    static void register(Backend b) {
    }
}
