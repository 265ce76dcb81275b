/* Part of the backend stand-in (see Backend): city and area picker, categories, search, recommendations, store comments. */
package backend;

final class BrowseApi {
    private BrowseApi() {
    }

    static void register(Backend b) {
    }
}
