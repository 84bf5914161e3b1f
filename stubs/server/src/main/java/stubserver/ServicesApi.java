package stubserver;

/** Requests of one area of the API; see StubServer. */
class ServicesApi {

    void register(StubServer server) {
    }
}
