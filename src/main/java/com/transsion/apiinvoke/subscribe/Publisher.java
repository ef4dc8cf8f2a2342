/*
 * Identifies a publish topic as a host, meaning a channel plus an API name, together with a
 * matcher label that subscribers use to pick content. Equality and hashing cover both host and
 * matcher, so Publisher and Host can serve as map keys. match decides whether a publisher with a
 * wildcard or exact matcher covers this one.
 */
package com.transsion.apiinvoke.subscribe;

import java.io.Serializable;
import java.util.Objects;

public class Publisher implements Serializable {

    public static Host DEFAULT = new Host("CommonChannel", "SubscribeService");

    public static final String MATCH_ALL = "*";
    public static final String COMMON_CHANNEL = "CommonChannel";
    public static final String DEFAULT_SERVICE = "SubscribeService";
    private static final long serialVersionUID = 7235351391595038877L;
    public Host host;
    /**
     * 发布者标签，订阅者可以根据标签，订阅指定的内容
     */
    public String matcher;

    public static Publisher create(String channel, String apiName, String matcher) {
        Publisher publisher = new Publisher();
        publisher.host = new Host(channel, apiName);
        publisher.matcher = matcher;
        return publisher;
    }


    /**
     * Without a label the publisher takes the wildcard matcher, which match treats as covering
     * every matcher on the same host.
     */
    public static Publisher create(String channel, String apiName) {
        return create(channel, apiName, MATCH_ALL);
    }

    public static Publisher create(Host host, String matcher) {
        return create(host.channel, host.apiName, matcher);
    }

    public static class Host implements Serializable {

        private static final long serialVersionUID = 5183711151852810011L;
        public String channel;
        public String apiName;

        /**
         * channel#apiname
         */
        public Host(String host) {
            // Splits on '#': "Chat#Send" gives channel Chat and apiName Send, and any parts after
            // the second are ignored. A string without '#' sets the channel and leaves apiName
            // null after the index error is caught and printed. A null string leaves both fields
            // null.
            try {
                String[] hostStr = host.split("#");
                this.channel = hostStr[0];
                this.apiName = hostStr[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Host(String channel, String apiName) {
            this.channel = channel;
            this.apiName = apiName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Host host = (Host) o;
            return Objects.equals(channel, host.channel) && Objects
                    .equals(apiName, host.apiName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(channel, apiName);
        }

        @Override
        public String toString() {
            return channel + "#" + apiName;
        }
    }

    public String getChannel() {
        return host.channel;
    }

    /**
     * Same channel#apiName form that the string constructor of Host parses back.
     */
    public String getHost() {
        return host.toString();
    }

    public String getMatcher() {
        return this.matcher;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Publisher publisher = (Publisher) o;
        return Objects.equals(host, publisher.host) && Objects
                .equals(matcher, publisher.matcher);
    }

    @Override
    public int hashCode() {
        return Objects.hash(host, matcher);
    }

    public boolean match(Publisher publisher) {
        if (publisher == null) {
            return false;
        }
        // The check is asymmetric. A wildcard on the argument compares hosts only, so called on
        // (C, S, "x") with an argument (C, S, "*") it returns true. A wildcard on this object
        // still needs full equality, so called on (C, S, "*") with (C, S, "x") it returns false.
        if (MATCH_ALL.equals(publisher.matcher)) {
            return publisher.host.equals(host);
        }
        return publisher.equals(this);
    }

    @Override
    public String toString() {
        return "Publisher{" +
                "channel='" + host.channel + '\'' +
                ", apiName='" + host.apiName + '\'' +
                ", label='" + matcher + '\'' +
                '}';
    }

}
