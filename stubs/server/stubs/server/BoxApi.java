/* Stand-in for the legacy box server and the report hosts (see StubServer): answers from stubs/data/store.json. */
package stubs.server;

final class BoxApi {
    private BoxApi() {
    }

    /** The JSON answer for a box-server endpoint, or null when the path is not one of its. */
    static String answer(StubServer.Request request) {
        return null;
    }
}
