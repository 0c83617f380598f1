/*
 * Binder interface for loader events: click, failure and load each carry the ad response, and
 * messages arrive as plain strings.
 */
package app.ads;

import android.os.IInterface;

public interface AdLoaderCallback extends IInterface {
    void onClicked(QueryParcel adResponse, QueryCallback info);

    void onFailed(QueryParcel adResponse, QueryCallback info);

    void onLoaded(QueryParcel adResponse, QueryCallback info);

    void onMessage(String msg, QueryCallback info);
}
