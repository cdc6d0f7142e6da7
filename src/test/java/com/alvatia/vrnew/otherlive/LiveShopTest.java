/*
 * Robolectric test of the shop tab in a NewLiveActivity section room. It follows one purchase: the
 * goods list, the details window, the order window, adding a delivery address, placing the order,
 * online payment of the yuan part, and finally a shop recharge. Windows opened by the shop are
 * reached by id through Ui.window. After each step that writes data, the goods_addresses,
 * goods_orders, users and charges tables on the StandIn server are checked. payWeChat must be
 * called right after an action that opens the payment channel choice.
 */
package com.alvatia.vrnew.otherlive;

import static com.alvatia.vrnew.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.vrnew.R;
import com.alvatia.vrnew.StandIn;
import com.alvatia.vrnew.ui.NewLiveActivity;
import com.alvatia.vrnew.ui.fragment.LiveGoodsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The live shop tab: goods, details, delivery address, order. */
@RunWith(RobolectricTestRunner.class)
public class LiveShopTest {
    /**
     * Public so JUnit applies the rule; its server holds every table checked here.
     */
    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void buyGoodsWithANewAddress() throws Exception {
        StandIn.signIn(RuntimeEnvironment.getApplication());
        // The buyer signs in first, so the order and its coin charge are made for a known user.
        NewLiveActivity room = Ui.openSectionRoom("301");
        View shop = Ui.fragment(room, LiveGoodsFragment.class).getView();
        RecyclerView goods = (RecyclerView) shop.findViewById(R.id.live_goods_recyclerview);
        // The goods load before the pager is moved to the shop page.
        waitFor(() -> goods.getAdapter().getItemCount() > 2);
        ((android.support.v4.view.ViewPager) room.findViewById(R.id.live_pager)).setCurrentItem(3);
        // Paging to item 3 alone does not create the rows; this layout does, so they can be read.
        Ui.layout(room.getWindow().getDecorView());
        // The first argument prints all row texts if the price is missing.
        assertTrue(StandIn.texts(goods).toString(), StandIn.texts(goods).contains("¥12.5+30金币"));

        // details: the first colour is chosen, two pieces
        StandIn.click(goods.getChildAt(1));
        // Ui.window returns null until the details window exists, so it is checked before its text
        // is read.
        waitFor(() -> Ui.window(R.id.goods_details_price) != null && text(R.id.goods_details_price).length() > 0);
        assertEquals("¥12.5+30金币", text(R.id.goods_details_price));
        // One add gives two pieces, the quantity that the order sum below reflects.
        StandIn.click(Ui.window(R.id.goods_details_add));
        StandIn.click(Ui.window(R.id.goods_details_buy));
        waitFor(() -> Ui.window(R.id.goods_order_sum) != null);
        assertEquals("请选择收货地址！", text(R.id.goods_order_address_name));
        // Two pieces at ¥12.5+30 coins each: 2×12.5 = 25.0 and 2×30 = 60.0.
        assertEquals("¥25.0+60.0金币", text(R.id.goods_order_sum));
        StandIn.click(Ui.window(R.id.goods_order_buy));
        // Ordering without an address is refused with a toast.
        assertEquals("请选择收货地址", StandIn.toast());

        // no address yet: add one, with the form's checks
        StandIn.click(Ui.window(R.id.goods_order_address));
        // With no saved address, the shop shows its empty state, from which a new address is
        // added.
        waitFor(() -> shop.findViewById(R.id.live_goods_no_address).getVisibility() == View.VISIBLE);
        StandIn.click(shop.findViewById(R.id.goods_add_address));
        StandIn.click(Ui.window(R.id.goods_save_address));
        // The form checks its fields in this order: name, phone, region, postcode; each save below
        // clears one check and hits the next.
        assertEquals("请输入收货人姓名！", StandIn.toast());
        ((EditText) Ui.window(R.id.add_address_name)).setText("小明");
        ((EditText) Ui.window(R.id.add_address_phone)).setText("12000000000");
        StandIn.click(Ui.window(R.id.goods_save_address));
        // 12000000000 is refused and 16600000001 accepted by the form's phone check.
        assertEquals("请输入正确的手机号！", StandIn.toast());
        ((EditText) Ui.window(R.id.add_address_phone)).setText("16600000001");
        StandIn.click(Ui.window(R.id.goods_save_address));
        assertEquals("请选择地区！", StandIn.toast());
        // The region picker is accepted with its positive button, leaving the selection as it is;
        // the saved record below shows the region this gives.
        StandIn.click(Ui.window(R.id.add_address_region));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idle lets the chosen region reach the form before the next save.
        StandIn.idle();
        ((EditText) Ui.window(R.id.add_address_address)).setText("朝阳路 1 号");
        ((EditText) Ui.window(R.id.add_address_postcode)).setText("012345");
        StandIn.click(Ui.window(R.id.goods_save_address));
        // 012345 is refused as a postcode and 100020 is accepted.
        assertEquals("请输入正确邮编！", StandIn.toast());
        ((EditText) Ui.window(R.id.add_address_postcode)).setText("100020");
        StandIn.click(Ui.window(R.id.goods_save_address));
        RecyclerView addresses = (RecyclerView) shop.findViewById(R.id.live_adress_recyclerview);
        waitFor(() -> addresses.getVisibility() == View.VISIBLE);
        // The first record in goods_addresses is the one just saved.
        JSONObject saved = standIn.server.data.getJSONArray("goods_addresses").getJSONObject(0);
        assertEquals("北京市 北京市 朝阳区 100020", saved.getString("prov") + " " + saved.getString("city") + " " + saved.getString("county") + " " + saved.getString("zipcode"));

        // back to the order with that address: freight from outside the goods' province, then order
        Ui.layout(room.getWindow().getDecorView());
        // The second laid-out child of the address list is the row picked; the click goes to its
        // ll_address_info.
        StandIn.click(addresses.getChildAt(1).findViewById(R.id.ll_address_info));
        // Freight appears as 12.0 coins once the address is applied.
        waitFor(() -> text(R.id.goods_order_freight).equals("12.0金币"));
        // picking it saved it as default and reloaded the list behind the order; the list opens again
        // from the order, a frame lays it out before the answer, and it picks the same address
        waitFor(() -> addresses.getVisibility() == View.VISIBLE);
        // performClick is called directly, and the list is then laid out by hand, so its rows
        // exist before the second pick.
        Ui.window(R.id.goods_order_address).performClick();
        addresses.requestLayout();
        Ui.layout(room.getWindow().getDecorView());
        StandIn.click(addresses.getChildAt(1).findViewById(R.id.ll_address_info));
        waitFor(() -> text(R.id.goods_order_freight).equals("12.0金币"));
        // 60.0 coins for the goods plus 12.0 freight gives 72.0; the yuan part stays 25.0.
        assertEquals("¥25.0+72.0金币", text(R.id.goods_order_sum));
        StandIn.click(Ui.window(R.id.goods_order_buy));
        // Placing the order stores exactly one goods_orders record.
        waitFor(() -> standIn.server.data.getJSONArray("goods_orders").size() == 1);
        // After the order, the user's amount on the server is 28.
        assertEquals("28", standIn.server.data.getJSONArray("users").getJSONObject(0).getString("amount"));
        // the yuan part goes to online payment: a charge for the order, which Ping++ leaves unpaid
        payWeChat("25.0");
        // The new charge is tied to the order by order_id.
        assertEquals(standIn.server.list("goods_orders").getJSONObject(0).getString("order_id"),
                standIn.server.list("charges").getJSONObject(0).getString("order_id"));

        // recharge from the shop asks for an amount, then pays it the same way
        StandIn.click(shop.findViewById(R.id.live_goods_recharge));
        StandIn.click(Ui.window(R.id.hwb_pay_ok));
        // Confirming with no amount is refused with a toast.
        assertEquals("请输入或选择充值金额！", StandIn.toast());
        // The 50 preset fills the amount field, and that amount then becomes the charge price.
        StandIn.click(Ui.window(R.id.hwb_pay_50));
        assertEquals("50", ((EditText) Ui.window(R.id.hwb_pay_money_et)).getText().toString());
        StandIn.click(Ui.window(R.id.hwb_pay_ok));
        payWeChat("50.0");
    }

    /** Picks WeChat in the channel choice; the newest charge is unpaid for that sum, and the room says so. */
    private void payWeChat(String yuan) throws Exception {
        // The charge count is taken first, so index before is the charge this payment creates.
        int before = standIn.server.list("charges").size();
        // Polls until the newest dialog is a showing AlertDialog, which is the channel choice.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // Item 0 of the choice is the channel the charge records as wx.
        org.robolectric.Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // The room reports the failure text in the newest dialog's window.
        waitFor(() -> StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("支付失败"));
        JSONObject charge = standIn.server.list("charges").getJSONObject(before);
        // Price, channel and paid are joined into one string, so a single assertion shows all
        // three values.
        assertEquals(yuan + " wx false", charge.getString("price") + " " + charge.getString("channel") + " " + charge.getString("paid"));
        // Dismissing the result dialog means it is no longer showing when the next payment waits
        // for its own dialog.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /**
     * Reads the text of a view in the shop's windows by id; the id must name a TextView.
     */
    private static String text(int id) {
        return ((TextView) Ui.window(id)).getText().toString();
    }
}
