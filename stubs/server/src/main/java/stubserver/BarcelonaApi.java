package stubserver;

/** Requests of one area of the API; see StubServer. */
class BarcelonaApi {

    void register(StubServer server) {
    }
}
