package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.attr resources this library reads, under its own constant class.
 */
public final class Attrs {
    /**
     * Each value is the app's own attribute id of the same name.
     */
    public static final int contentLinkTextColor = R.attr.contentLinkTextColor;
    public static final int gdprTheme = R.attr.gdprTheme;
}
