/* Part of the backend stand-in (see Backend): login, register, password, profile, bank card and bindings. */
package backend;

final class UserApi {
    private UserApi() {
    }

    static void register(Backend b) {
    }
}
