/*
 * Stand-in backend, the other-version live screens area.
 */
package standin;

class OtherLiveArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
