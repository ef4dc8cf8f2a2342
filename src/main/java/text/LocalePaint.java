/*
 * A Paint whose setTextLocales is a no-op, so locales passed through it leave the paint unchanged;
 * the extra constructors also set a PorterDuff transfer mode.
 */
package text;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

public class LocalePaint extends Paint {
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Text locales are intentionally ignored.
    }

    public LocalePaint() {
        super();
    }

    public LocalePaint(int flags) {
        super(flags);
    }

    /**
     * This constructor runs Paint's no-argument constructor implicitly before setting the mode.
     */
    public LocalePaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public LocalePaint(int flags,  PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }


}
