/*
 * Keeps the Context passed to its constructor in a private field.
 */
package contextholder;

import android.content.Context;

public class ContextStore {
    private Context context;
    public ContextStore(Context context){
        this.context = context;
    }
}
