package com.dalrevex.sharemine.stub;

/** Registers every endpoint group of the stand-in backend. */
final class Endpoints {
    private Endpoints() {
    }

    static void register(Backend b) {
        AccountApi.register(b);
        CatalogueApi.register(b);
        OrderApi.register(b);
    }
}
