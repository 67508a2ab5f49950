/* Stand-in for the store server's JSON endpoints (see StubServer): answers from stubs/data/store.json. */
package stubs.server;

final class StoreApi {
    private StoreApi() {
    }

    /** The JSON answer for a store endpoint, or null when the path is not one of the store's. */
    static String answer(StubServer.Request request) {
        return null;
    }
}
