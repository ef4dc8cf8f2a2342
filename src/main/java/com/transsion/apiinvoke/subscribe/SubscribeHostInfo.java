/*
 * Serializable summary of one subscription host: its host and, for each matcher, how many
 * callbacks are subscribed. SubscribeManager.getAllSubscribeHostInfo builds one per manager in its
 * instance map.
 */
package com.transsion.apiinvoke.subscribe;

import com.transsion.apiinvoke.subscribe.Publisher.Host;

import java.io.Serializable;
import java.util.List;

public class SubscribeHostInfo implements Serializable {

    private static final long serialVersionUID = -596722602408822201L;
    private Host host;
    /**
     * One entry per matcher key, including matchers whose subscriber lists have become empty,
     * which show a count of 0.
     */
    private List<SubscribeTypeCount> subscribeTypes;

    public SubscribeHostInfo(Host host,
            List<SubscribeTypeCount> subscribeTypes) {
        this.host = host;
        this.subscribeTypes = subscribeTypes;
    }

    public SubscribeHostInfo() {
    }

    public Host getHost() {
        return host;
    }

    public List<SubscribeTypeCount> getSubscribeTypes() {
        return subscribeTypes;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    public void setSubscribeTypes(List<SubscribeTypeCount> subscribeTypes) {
        this.subscribeTypes = subscribeTypes;
    }

    public static class SubscribeTypeCount implements Serializable {

        private static final long serialVersionUID = -1620133647892476598L;
        public String type;
        /**
         * Size of that matcher's callback list at the moment the summary was built.
         */
        public int subscribeCount;

        public SubscribeTypeCount(String type, int subscribeCount) {
            this.type = type;
            this.subscribeCount = subscribeCount;
        }

        public SubscribeTypeCount() {
        }
    }
}
