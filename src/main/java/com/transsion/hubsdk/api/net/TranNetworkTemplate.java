/*
 * Holds an immutable set of rules for matching network traffic: match rule, subscriber IDs, Wi-Fi
 * network keys, and metered, roaming, default-network, RAT and OEM filters. The short constructor
 * turns legacy match rules into current ones and derives a metered value from the rule. The other
 * convenience constructor also translates the rule, and both delegate to the full constructor.
 * Values of -1 mean "match all" for each filter.
 */
package com.transsion.hubsdk.api.net;

public class TranNetworkTemplate {
	public static final int NETWORK_TYPE_ALL = -1;
	public static final int OEM_MANAGED_ALL = -1;
	public static final int METERED_ALL = -1;
	public static final int ROAMING_ALL = -1;
	public static final int DEFAULT_NETWORK_ALL = -1;
	public static final int MATCH_CARRIER = 10;
	public static final int MATCH_MOBILE = 1;
	public static final int MATCH_MOBILE_WILDCARD = 6;
	public static final int MATCH_WIFI = 4;
	public static final int METERED_NO = 1;
	public static final int METERED_YES = 2;
	/**
	 * Never null when built through the three-argument constructor or the ten-argument one,
	 * because both substitute an empty array for null.
	 */
	private final String[] mMatchSubscriberIds;
	private final String[] mMatchWifiNetworkKeys;
	private final int mDefaultNetwork;
	private final int mMatchRule;
	private final int mMetered;
	private final int mOemManaged;
	private final int mRatType;
	private final int mRoaming;

	/**
	 * Wraps each single ID in a one-element array, or uses an empty array when it is null. It
	 * derives metered from the original rule and sets roaming, default network, RAT type and
	 * OEM-managed to -1 ("all").
	 */
	public TranNetworkTemplate(int matchRule, String subscriberId, String wifiNetworkKey) {
		this(getBackwardsCompatibleMatchRule(matchRule),
				subscriberId != null ? new String[] { subscriberId } : new String[0],
				wifiNetworkKey != null ? new String[] { wifiNetworkKey } : new String[0],
				getMeterednessForBackwardsCompatibility(matchRule), -1, -1, -1, -1);
	}

	/**
	 * Maps legacy rules: 6 (MATCH_MOBILE_WILDCARD) becomes MATCH_MOBILE (1), 7 becomes MATCH_WIFI
	 * (4), and every other value is returned unchanged.
	 */
	private static int getBackwardsCompatibleMatchRule(int matchRule) {
		if (TranNetworkTemplate.MATCH_MOBILE_WILDCARD == matchRule)
			return TranNetworkTemplate.MATCH_MOBILE;
		return 7 == matchRule ? TranNetworkTemplate.MATCH_WIFI : matchRule;
	}

	/**
	 * Example: rule 6 maps to MATCH_MOBILE (1), giving METERED_YES (2); rule 4 (Wi-Fi) gives
	 * METERED_ALL (-1); rule 10 (carrier) gives METERED_YES.
	 */
	private static int getMeterednessForBackwardsCompatibility(int matchRule) {
		int backwardsCompatibleMatchRule = getBackwardsCompatibleMatchRule(matchRule);
		return (backwardsCompatibleMatchRule == TranNetworkTemplate.MATCH_MOBILE
				|| backwardsCompatibleMatchRule == TranNetworkTemplate.MATCH_CARRIER) ? TranNetworkTemplate.METERED_YES
				: METERED_ALL;
	}

	public int getDefaultNetwork() {
		return this.mDefaultNetwork;
	}

	public String[] getMatchSubscriberIds() {
		return this.mMatchSubscriberIds;
	}

	public String[] getMatchWifiNetworkKeys() {
		return this.mMatchWifiNetworkKeys;
	}

	public int getMetered() {
		return this.mMetered;
	}

	public int getOemManaged() {
		return this.mOemManaged;
	}

	public int getRatType() {
		return this.mRatType;
	}

	public int getRoaming() {
		return this.mRoaming;
	}

	public int getmMatchRule() {
		return this.mMatchRule;
	}

	/**
	 * Translates the match rule and replaces a null subscriber ID array with an empty one.
	 * wifiNetworkKeys is passed on as given, so it may still be null here.
	 */
	public TranNetworkTemplate(int matchRule, String subscriberId,
			String[] matchSubscriberIds, String[] wifiNetworkKeys,
			int metered, int roaming, int defaultNetwork, int ratType,
			int oemManaged, int subscriberIdMatchRule) {
		this(getBackwardsCompatibleMatchRule(matchRule),
				(matchSubscriberIds == null) ? new String[0] : matchSubscriberIds, wifiNetworkKeys, metered, roaming,
				defaultNetwork, ratType, oemManaged);
	}

	/**
	 * Stores values exactly as given, with no rule translation; the arrays are kept by reference,
	 * and the getters return those same arrays.
	 */
	public TranNetworkTemplate(int matchRule, String[] matchSubscriberIds, String[] wifiNetworkKeys,
			int metered, int roaming, int defaultNetwork, int ratType, int oemManaged) {
		this.mMatchRule = matchRule;
		this.mMatchSubscriberIds = matchSubscriberIds;
		this.mMatchWifiNetworkKeys = wifiNetworkKeys;
		this.mMetered = metered;
		this.mRoaming = roaming;
		this.mDefaultNetwork = defaultNetwork;
		this.mRatType = ratType;
		this.mOemManaged = oemManaged;
	}
}
