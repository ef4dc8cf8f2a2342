/*
 * Holds the inputs for one request: either a URL array with an array callback, or a single tag
 * with an item callback. Each constructor fills only its own fields and leaves the rest at Java
 * defaults.
 */
package network;

import gslb.Callbacks;

public class RequestTask {

    public String[] urls;
    public String tag;
    public Callbacks.ArrayCallback listener;
    public Callbacks.ItemCallback callback;
    public boolean isArrayMode;
    public boolean async;

    public RequestTask(String[] urls, Callbacks.ArrayCallback arrayCallback) {
        this.urls = urls;
        this.listener = arrayCallback;
        this.isArrayMode = false;
    }

    public RequestTask(String tag, Callbacks.ItemCallback itemCallback) {
        this.tag = tag;
        this.callback = itemCallback;
        this.async = false;
    }

    public RequestTask(String[] urls, Callbacks.ArrayListener arrayListener) {
        this.urls = urls;
        this.isArrayMode = true;
    }
}
