// Stand-in for Google Mobile Ads' full-screen content callback under the minified name (in a gson
// package) by which the app's code extends it: dismissed (g), failed to show (i), shown (k).
package com.google.gson.internal;

public abstract class p {
    public void g() {
    }

    public void i(y3.a_2 error) {
    }

    public void k() {
    }
}
