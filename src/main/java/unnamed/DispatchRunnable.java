/*
 * Defers one of two menu operations on a MenuHost to whatever thread later runs this Runnable.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final MenuHost host;

    public final int action;

    public DispatchRunnable(MenuHost menuHost, int i) {
        this.action = i;
        this.host = menuHost;
    }

    @Override
    public final void run() {
        int i = this.action;
        MenuHost menuHost = this.host;
        // Action 0 calls the static prepareMenu; every other value invalidates the menu.
        switch (i) {
            case 0:
                MenuHost.prepareMenu(menuHost);
                return;
            default:
                menuHost.invalidateMenu();
                return;
        }
    }
}
