/*
 * Stand-in backend, live area.
 */
package standin;

class LiveArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
