/*
 * Describes a soft access point setup: SSID, BSSID, passphrase and security type, band and
 * channel, client limits, auto-shutdown, and allowed and blocked client MAC lists. Callers build
 * instances with the Builder, which can start from defaults or copy an existing configuration.
 * build passes every field to the constructor. The static helpers check whether a band bitmask or
 * a channel and band pair fall within the defined ranges, independent of building.
 */
package com.transsion.hubsdk.api.net.wifi;

import android.net.MacAddress;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class TranSoftApConfiguration {
    /**
     * Band values are bit flags: BAND_ANY is 1 | 2 | 4 = 7, and other combinations such as 3 (2
     * GHz plus 5 GHz) are also expressible.
     */
    public static final int BAND_2GHZ = 1;
    public static final int BAND_5GHZ = 2;
    public static final int BAND_6GHZ = 4;
    public static final int BAND_ANY = 7;
    /**
     * Inclusive channel limits per band, used by isChannelBandPairValid.
     */
    private static final int MAX_CH_2G_BAND = 14;
    private static final int MAX_CH_5G_BAND = 196;
    private static final int MAX_CH_6G_BAND = 253;
    private static final int MIN_CH_2G_BAND = 1;
    private static final int MIN_CH_5G_BAND = 34;
    private static final int MIN_CH_6G_BAND = 1;
    static final int PSK_MAX_LEN = 63;
    static final int PSK_MIN_LEN = 8;
    public static final int SECURITY_TYPE_OPEN = 0;
    public static final int SECURITY_TYPE_WPA2_PSK = 1;
    /**
     * The numbering is not ordered by strength: transition mode is 2 and pure SAE is 3.
     */
    public static final int SECURITY_TYPE_WPA3_SAE = 3;
    public static final int SECURITY_TYPE_WPA3_SAE_TRANSITION = 2;
    private static final String TAG = "TranSoftApConfiguration";
    /**
     * The constructor fills both lists with new copies, but the getters hand out these same
     * mutable lists.
     */
    private final List<MacAddress> mAllowedClientList;
    private final int mBand;
    private final MacAddress mBssid;
    private final boolean mAutoShutdownEnabled;
    private final List<MacAddress> mBlockedClientList;
    private final boolean mClientControlByUser;
    private final int mChannel;
    private final boolean mHiddenSsid;
    private final int mMaxNumberOfClients;
    private final String mPassphrase;
    private final int mSecurityType;
    private final long mShutdownTimeoutMillis;
    private final String mSsid;

    @Retention(RetentionPolicy.SOURCE)
    public @interface BandType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SecurityType {
    }

    public static final class Builder {
        private List<MacAddress> mAllowedClientList;
        private int mBand;
        private MacAddress mBssid;
        private boolean mAutoShutdownEnabled;
        private List<MacAddress> mBlockedClientList;
        private boolean mClientControlByUser;
        private int mChannel;
        private boolean mHiddenSsid;
        private int mMaxNumberOfClients;
        private String mPassphrase;
        private int mSecurityType;
        private long mShutdownTimeoutMillis;
        private String mSsid;

        /**
         * Defaults: 2 GHz band, channel 0, open security (0), auto-shutdown on with timeout 0,
         * client control off, and empty client lists.
         */
        public Builder() {
            this.mSsid = null;
            this.mBssid = null;
            this.mPassphrase = null;
            this.mHiddenSsid = false;
            this.mBand = TranSoftApConfiguration.BAND_2GHZ;
            this.mChannel = 0;
            this.mMaxNumberOfClients = 0;
            this.mSecurityType = 0;
            this.mAutoShutdownEnabled = true;
            this.mShutdownTimeoutMillis = 0;
            this.mClientControlByUser = false;
            this.mBlockedClientList = new ArrayList();
            this.mAllowedClientList = new ArrayList();
        }

        /**
         * Copies scalar fields directly and makes new copies of both client lists, so editing the
         * builder does not change the source configuration's lists.
         */
        public Builder(TranSoftApConfiguration other) {
            this.mSsid = other.mSsid;
            this.mBssid = other.mBssid;
            this.mPassphrase = other.mPassphrase;
            this.mHiddenSsid = other.mHiddenSsid;
            this.mBand = other.mBand;
            this.mChannel = other.mChannel;
            this.mMaxNumberOfClients = other.mMaxNumberOfClients;
            this.mSecurityType = other.mSecurityType;
            this.mAutoShutdownEnabled = other.mAutoShutdownEnabled;
            this.mShutdownTimeoutMillis = other.mShutdownTimeoutMillis;
            this.mClientControlByUser = other.mClientControlByUser;
            this.mBlockedClientList = new ArrayList(other.mBlockedClientList);
            this.mAllowedClientList = new ArrayList(other.mAllowedClientList);
        }

        /**
         * Values are passed through as set; neither validity helper is called here, and the
         * constructor copies both lists again.
         */
        public TranSoftApConfiguration build() {
            return new TranSoftApConfiguration(this.mSsid, this.mBssid, this.mPassphrase, this.mHiddenSsid, this.mBand, this.mChannel, this.mSecurityType, this.mMaxNumberOfClients, this.mAutoShutdownEnabled, this.mShutdownTimeoutMillis, this.mClientControlByUser, this.mBlockedClientList, this.mAllowedClientList);
        }

        public Builder setAllowedClientList(List<MacAddress> allowedClientList) {
            // Copies the given list, so later changes to the caller's list do not affect the
            // builder; passing null throws NullPointerException from the ArrayList constructor.
            this.mAllowedClientList = new ArrayList(allowedClientList);
            return this;
        }

        public Builder setAutoShutdownEnabled(boolean enabled) {
            this.mAutoShutdownEnabled = enabled;
            return this;
        }

        public Builder setBand(int band) {
            this.mBand = band;
            // Resets the channel to 0 whenever the band changes, so setBand after setChannel
            // discards the channel; call setChannel last to keep one.
            this.mChannel = 0;
            return this;
        }

        public Builder setBlockedClientList(List<MacAddress> blockedClientList) {
            this.mBlockedClientList = new ArrayList(blockedClientList);
            return this;
        }

        public Builder setBssid(MacAddress bssid) {
            this.mBssid = bssid;
            return this;
        }

        /**
         * Sets band and channel together so they stay consistent as a pair.
         */
        public Builder setChannel(int channel, int band) {
            this.mBand = band;
            this.mChannel = channel;
            return this;
        }

        public Builder setClientControlByUserEnabled(boolean enabled) {
            this.mClientControlByUser = enabled;
            return this;
        }

        public Builder setHiddenSsid(boolean hiddenSsid) {
            this.mHiddenSsid = hiddenSsid;
            return this;
        }

        public Builder setMaxNumberOfClients(int maxNumberOfClients) {
            this.mMaxNumberOfClients = maxNumberOfClients;
            return this;
        }

        /**
         * Security type and passphrase are set together; there is no separate setter for either.
         */
        public Builder setPassphrase(String passphrase, int securityType) {
            this.mSecurityType = securityType;
            this.mPassphrase = passphrase;
            return this;
        }

        public Builder setShutdownTimeoutMillis(long timeoutMillis) {
            this.mShutdownTimeoutMillis = timeoutMillis;
            return this;
        }

        public Builder setSsid(String ssid) {
            this.mSsid = ssid;
            return this;
        }
    }

    protected static boolean isBandValid(int band) {
        // -8 is ~7, so any bit above the three band bits makes the value invalid. For example, 3
        // passes, 7 passes, 0 fails and 8 fails.
        if (band == 0 || (band & -8) != 0) {
            return false;
        }
        return true;
    }

    /**
     * Accepts only a single-band value; combined bands such as 3 or BAND_ANY (7) fall to default
     * and return false. Example: channel 36 with band 2 is valid, but channel 36 with band 1 fails
     * because it is above 14.
     */
    protected static boolean isChannelBandPairValid(int channel, int band) {
        switch (band) {
            case BAND_2GHZ /*1*/:
                if (channel < MIN_CH_2G_BAND || channel > MAX_CH_2G_BAND) {
                    return false;
                }
                return true;
            case BAND_5GHZ /*2*/:
                if (channel < 34 || channel > MAX_CH_5G_BAND) {
                    return false;
                }
                return true;
            case BAND_6GHZ /*4*/:
                if (channel < MIN_CH_6G_BAND || channel > MAX_CH_6G_BAND) {
                    return false;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Both lists are copied, so neither may be null; a null list throws NullPointerException.
     */
    public TranSoftApConfiguration(String ssid, MacAddress bssid, String passphrase, boolean hiddenSsid, int band, int channel, int securityType, int maxNumberOfClients, boolean autoShutdownEnabled, long shutdownTimeoutMillis, boolean clientControlByUser, List<MacAddress> blockedClientList, List<MacAddress> allowedClientList) {
        this.mSsid = ssid;
        this.mBssid = bssid;
        this.mPassphrase = passphrase;
        this.mHiddenSsid = hiddenSsid;
        this.mBand = band;
        this.mChannel = channel;
        this.mSecurityType = securityType;
        this.mMaxNumberOfClients = maxNumberOfClients;
        this.mAutoShutdownEnabled = autoShutdownEnabled;
        this.mShutdownTimeoutMillis = shutdownTimeoutMillis;
        this.mClientControlByUser = clientControlByUser;
        this.mBlockedClientList = new ArrayList(blockedClientList);
        this.mAllowedClientList = new ArrayList(allowedClientList);
    }

    public List<MacAddress> getAllowedClientList() {
        return this.mAllowedClientList;
    }

    public int getBand() {
        return this.mBand;
    }

    public List<MacAddress> getBlockedClientList() {
        return this.mBlockedClientList;
    }

    public MacAddress getBssid() {
        return this.mBssid;
    }

    public int getChannel() {
        return this.mChannel;
    }

    public int getMaxNumberOfClients() {
        return this.mMaxNumberOfClients;
    }

    public String getPassphrase() {
        return this.mPassphrase;
    }

    public int getSecurityType() {
        return this.mSecurityType;
    }

    public long getShutdownTimeoutMillis() {
        return this.mShutdownTimeoutMillis;
    }

    public String getSsid() {
        return this.mSsid;
    }

    public boolean isAutoShutdownEnabled() {
        return this.mAutoShutdownEnabled;
    }

    public boolean isClientControlByUserEnabled() {
        return this.mClientControlByUser;
    }

    public boolean isHiddenSsid() {
        return this.mHiddenSsid;
    }

    /**
     * Hides the passphrase, showing only "<empty>" or "<non-empty>". The BSSID appears only when
     * it is set, and the lists print through ArrayList's own toString.
     */
    public String toString() {
        StringBuilder sbuf = new StringBuilder();
        sbuf.append("ssid=");
        sbuf.append(this.mSsid);
        if (this.mBssid != null) {
            sbuf.append(" \n bssid=");
            sbuf.append(this.mBssid.toString());
        }
        sbuf.append(" \n Passphrase =").append(TextUtils.isEmpty(this.mPassphrase) ? "<empty>" : "<non-empty>");
        sbuf.append(" \n HiddenSsid =").append(this.mHiddenSsid);
        sbuf.append(" \n Band =").append(this.mBand);
        sbuf.append(" \n Channel =").append(this.mChannel);
        sbuf.append(" \n SecurityType=").append(getSecurityType());
        sbuf.append(" \n MaxClient=").append(this.mMaxNumberOfClients);
        sbuf.append(" \n AutoShutdownEnabled=").append(this.mAutoShutdownEnabled);
        sbuf.append(" \n ShutdownTimeoutMillis=").append(this.mShutdownTimeoutMillis);
        sbuf.append(" \n ClientControlByUser=").append(this.mClientControlByUser);
        sbuf.append(" \n BlockedClientList=").append(this.mBlockedClientList);
        sbuf.append(" \n AllowedClientList=").append(this.mAllowedClientList);
        return sbuf.toString();
    }
}
