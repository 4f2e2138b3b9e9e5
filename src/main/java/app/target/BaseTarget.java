/*
 * Deprecated abstract target whose only addition is an empty onDestroy.
 */
package app.target;

@Deprecated
public abstract class BaseTarget<Z> implements Target<Z> {

    @Override
    public void onDestroy() {

    }
}
