/*
 * Stand-in backend, coins, tasks, recharge, collections, subscriptions and messages area.
 */
package standin;

class CoinArea implements StandInServer.Area {

    @Override
    public void register(StandInServer s) {
    }
}
