// Stand-in for Google Play Billing's product-details query (QueryProductDetailsParams) under the
// minified name the app's code builds it by: products b_2 (id a, type b) made by b_2.a_2, the list
// set on the builder a_2.
package app.media;

import java.util.List;

public final class l_2 {
    public final List<b_2> products;

    public l_2(a_2 builder) {
        products = builder.products;
    }

    public static final class a_2 {
        private List<b_2> products;

        public a_2 a(List<b_2> products) {
            this.products = products;
            return this;
        }
    }

    public static final class b_2 {
        public final String productId;
        public final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static final class a_2 {
            public String a;
            public String b;

            public b_2 a() {
                return new b_2(a, b);
            }
        }
    }
}
