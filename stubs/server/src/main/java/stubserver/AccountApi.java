package stubserver;

/** Requests of one area of the API; see StubServer. */
class AccountApi {

    void register(StubServer server) {
    }
}
