/*
 * Stand-in backend, the other-version screens area.
 */
package standin;

class OtherArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
