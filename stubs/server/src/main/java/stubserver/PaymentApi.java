package stubserver;

/** Requests of one area of the API; see StubServer. */
class PaymentApi {

    void register(StubServer server) {
    }
}
