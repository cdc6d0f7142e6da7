/*
 * Stand-in backend, video area.
 */
package standin;

class VideoArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
