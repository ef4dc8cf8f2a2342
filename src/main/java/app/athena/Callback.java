/*
 * Abstract listener with a single method that takes an integer state and a boolean status.
 */
package app.athena;

public abstract class Callback {

    public abstract void onStateChanged(int state, boolean status);
}
