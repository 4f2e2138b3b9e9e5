/*
 * Lets a parent gate a child request's notifications and image setting, and start, clear or pause
 * it.
 */
package app.request;

public interface RequestCoordinator {
    boolean canNotifyStatusChanged();

    boolean canNotifyCleared();

    boolean canSetImage();

    boolean isRunning();

    boolean containsRequest(RequestCoordinator child);

    void begin();

    void clear();

    void pause();

}
