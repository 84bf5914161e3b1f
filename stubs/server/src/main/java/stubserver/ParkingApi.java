package stubserver;

/** Requests of one area of the API; see StubServer. */
class ParkingApi {

    void register(StubServer server) {
    }
}
