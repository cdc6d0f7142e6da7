/*
 * Stand-in backend, home area.
 */
package standin;

class HomeArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
