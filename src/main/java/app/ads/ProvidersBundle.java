/*
 * Factory that holds eleven providers. On each get it pulls one value from every provider in
 * declaration order, casts each to its expected type and passes them in that order to a new
 * ProviderSet. The bundle keeps no result, so each call asks every provider again and builds a
 * fresh set. Constructor parameters, fields and ProviderSet arguments line up one to one, so
 * reordering one of them sends a value to the wrong slot or fails a cast at get time.
 */
package app.ads;

public final class ProvidersBundle implements Factory {
    public final Provider exchangers;
    public final Provider trackers;
    public final Provider accounts;
    public final Provider products;
    public final Provider subscriptions;
    public final Provider mainActivity;
    public final Provider purchases;
    public final Provider ratesStore;
    public final Provider reviewsProvider;
    public final Provider shops;
    public final Provider connectivity;

    public ProvidersBundle(Provider exchangers, Provider trackers, Provider accounts, Provider products, Provider subscriptions, Provider mainActivity, Provider purchases, Provider ratesStore, Provider reviewsProvider, Provider shops, Provider connectivity) {
        this.exchangers = exchangers;
        this.trackers = trackers;
        this.accounts = accounts;
        this.products = products;
        this.subscriptions = subscriptions;
        this.mainActivity = mainActivity;
        this.purchases = purchases;
        this.ratesStore = ratesStore;
        this.reviewsProvider = reviewsProvider;
        this.shops = shops;
        this.connectivity = connectivity;
    }

    @Override
    public final Object get() {
        // A provider that yields the wrong type throws ClassCastException here, before later
        // providers are called.
        Exchangers first = (Exchangers) exchangers.get();
        Trackers second = (Trackers) trackers.get();
        Accounts third = (Accounts) accounts.get();
        Products fourth = (Products) products.get();
        Subscriptions fifth = (Subscriptions) subscriptions.get();
        MainActivityState sixth = (MainActivityState) mainActivity.get();
        Purchases seventh = (Purchases) purchases.get();
        RatesStore eighth = (RatesStore) ratesStore.get();
        ReviewsProvider ninth = (ReviewsProvider) reviewsProvider.get();
        Shops tenth = (Shops) shops.get();
        Connectivity eleventh = (Connectivity) connectivity.get();
        return new ProviderSet(first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, eleventh);
    }
}
