package privacy;

import com.transsion.deskclock.R;

/**
 * Names of the app's R.id resources this library reads, under its own constant class.
 */
public final class Ids {
    /**
     * Each constant is the app's view id of the same name; a view missing from the app's layouts
     * breaks the build here.
     */
    public static final int agreeBtn = R.id.agreeBtn;
    public static final int cancelBtn = R.id.cancelBtn;
    public static final int contentTv = R.id.contentTv;
    public static final int mWebview = R.id.mWebview;
    public static final int mbtnCancel = R.id.mbtnCancel;
    public static final int mbtnOk = R.id.mbtnOk;
    public static final int mtvTitle = R.id.mtvTitle;
    public static final int tv_announcement = R.id.tv_announcement;
}
