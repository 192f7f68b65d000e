/*
 * Tests of the wallet screens under Robolectric against the server replacement, where each user's
 * money lives in a per-user "wallet" JSON object. Each test gives the logged-in user a fresh
 * wallet through walletOf, sometimes presets fields on it, starts an activity, and drives its
 * views. It then checks both what the screen shows (toasts, texts, alert dialogs) and what the
 * wallet object holds afterwards. The bank-card test chains three activities by hand: the income
 * screen opens the card list, which opens the binding screen for a result. That result is handed
 * back before a card is picked. Waits are needed wherever the screen or the server answers later.
 */
package com.zendetix.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zendetix.common.utils.WordUtil;
import com.zendetix.main.R;
import com.zendetix.main.activity.BindBankActivity;
import com.zendetix.main.activity.MyBankCardActivity;
import com.zendetix.main.activity.MyCoinModifyActivity;
import com.zendetix.main.activity.MyIncomeActivity;
import com.zendetix.main.activity.VIPActivity;
import com.zendetix.test.AppTestCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Recharge, VIP, income withdrawal and bank cards through the wallet screens against the server
 * replacement. No payment app is installed here, so every payment ends unpaid.
 */
public class WalletTest extends AppTestCase {

    /**
     * The last four digits, 7890, are what the screens show once masked, as "**** 7890" in the
     * card list and "中国银行(7890)" on the income screen.
     */
    private static final String CARD = "6222021234567890";

    @Test
    public void rechargeShowsBalanceAndPackagesAndPayingEndsUnpaid() {
        JSONObject wallet = walletOf(loggedInUser());
        // Set before the activity starts, so the balance it loads is 250; the last assertion
        // checks that an unpaid order leaves it there.
        wallet.put("coin", 250);
        MyCoinModifyActivity activity = start(MyCoinModifyActivity.class);
        RecyclerView packages = activity.findViewById(R.id.coni_rvAmount);
        // The balance is asserted only after this wait, so the screen has already loaded from the
        // server.
        waitFor(() -> packages.getAdapter().getItemCount() == 3);
        assertEquals("250", text(activity, R.id.coni_tvBalance));

        // The agreement box is still unchecked here; the single order counted later shows that
        // this refused submit created none.
        click(activity, R.id.coni_btnSubmit);
        assertEquals("需要同意本协议才可以充值", waitForToast());

        ((CheckBox) activity.findViewById(R.id.coin_cbCheck)).setChecked(true);
        // Lays the list out so view holders exist; without it findViewHolderForAdapterPosition can
        // return null.
        layout(packages);
        // Position 1 is the second package, which the order checks below expect to cost 30 for 300
        // coins.
        packages.findViewHolderForAdapterPosition(1).itemView.performClick();
        click(activity, R.id.coni_btnSubmit);
        // No payment method was clicked, so the WeChat path runs: the order is placed on the
        // server first and only then refused because the app is missing, hence one unpaid order.
        assertEquals(WordUtil.getString(R.string.coin_wx_not_install), waitForToast());
        JSONArray orders = wallet.getJSONArray("orders");
        assertEquals(1, orders.size());
        assertEquals("30", orders.getJSONObject(0).getString("money"));
        assertEquals("300", orders.getJSONObject(0).getString("coin"));
        assertEquals("unpaid", orders.getJSONObject(0).getString("status"));
        assertEquals(250, wallet.getIntValue("coin"));
    }

    @Test
    public void rechargeByAlipayWithoutTheAppOrdersNothing() {
        JSONObject wallet = walletOf(loggedInUser());
        MyCoinModifyActivity activity = start(MyCoinModifyActivity.class);
        RecyclerView packages = activity.findViewById(R.id.coni_rvAmount);
        waitFor(() -> packages.getAdapter().getItemCount() == 3);
        ((CheckBox) activity.findViewById(R.id.coin_cbCheck)).setChecked(true);
        // Unlike the WeChat path above, the Alipay path is refused before any order reaches the
        // server, so the order list stays empty.
        click(activity, R.id.vip_rlAliPay);
        click(activity, R.id.coni_btnSubmit);
        assertEquals(WordUtil.getString(R.string.coin_ali_not_install), waitForToast());
        assertEquals(0, wallet.getJSONArray("orders").size());
    }

    @Test
    public void vipOrderStaysUnpaid() {
        JSONObject wallet = walletOf(loggedInUser());
        VIPActivity activity = start(VIPActivity.class);
        click(activity, R.id.vip_btnSubmit);
        assertEquals(WordUtil.getString(R.string.coin_wx_not_install), waitForToast());
        JSONObject order = wallet.getJSONArray("orders").getJSONObject(0);
        assertEquals("vip", order.getString("type"));
        assertEquals("unpaid", order.getString("status"));

        // Switching to Alipay and submitting again adds no second order, so the count stays at the
        // first one.
        click(activity, R.id.vip_rlAliPay);
        click(activity, R.id.vip_btnSubmit);
        assertEquals(WordUtil.getString(R.string.coin_ali_not_install), waitForToast());
        assertEquals(1, wallet.getJSONArray("orders").size());
    }

    @Test
    public void bindCardWithServerCodeThenPickItInIncome() {
        loggedInUser();
        MyIncomeActivity income = start(MyIncomeActivity.class);
        click(income, R.id.myIncome_rlBankLayout);
        MyBankCardActivity cards = start(MyBankCardActivity.class, waitForStarted(MyBankCardActivity.class));
        click(cards, R.id.myBankCard_llAddCards);
        // The binding screen's intent is kept so that receiveResult below can match it to this
        // request.
        Intent bindIntent = shadowOf(cards).getNextStartedActivityForResult().intent;
        BindBankActivity bind = start(BindBankActivity.class, bindIntent);

        String phone = fillCard(bind);
        click(bind, R.id.bindBank_tvGetCode);
        // The code is read from the server store under "bindBank" and this phone, and only appears
        // once the request has been answered.
        waitFor(() -> SERVER.store().lastCode("bindBank", phone) != null);
        type(bind, R.id.bindBank_etCode, SERVER.store().lastCode("bindBank", phone));
        click(bind, R.id.bindBank_btnFinish);
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

        // Robolectric does not pass results between these separately started activities, so the
        // binding result is given to the card list by hand.
        shadowOf(cards).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        RecyclerView list = cards.findViewById(R.id.myBankCard_rvLayout);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        layout(list);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("中国银行", text(row, R.id.item_tvBankName));
        // Only the last four digits of the 16-digit card number are shown.
        assertEquals("**** 7890", text(row, R.id.item_tvBankNumber));

        // Picking a card finishes the list, and the income screen, still alive from the start of
        // the test, shows the bank with the last four digits.
        row.performClick();
        assertTrue(cards.isFinishing());
        assertEquals("中国银行(7890)", text(income, R.id.myIncome_tvBank));
    }

    @Test
    public void bindCardRefusesWrongCode() {
        JSONObject wallet = walletOf(loggedInUser());
        BindBankActivity bind = start(BindBankActivity.class);
        String phone = fillCard(bind);
        click(bind, R.id.bindBank_tvGetCode);
        waitFor(() -> SERVER.store().lastCode("bindBank", phone) != null);
        // The test relies on wrongCode giving a value the server will not accept.
        type(bind, R.id.bindBank_etCode, wrongCode(SERVER.store().lastCode("bindBank", phone)));
        click(bind, R.id.bindBank_btnFinish);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The refusal comes as an alert dialog, not a toast; the screen stays open and no card is
        // stored.
        assertEquals("验证码错误或已过期", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(bind.isFinishing());
        assertEquals(0, wallet.getJSONArray("cards").size());
    }

    @Test
    public void withdrawKnowledgeIncomeWithinBalanceLowersIt() {
        JSONObject wallet = walletOf(loggedInUser());
        // The card is put straight into the wallet, so withdrawal tests skip the binding flow.
        wallet.put("cards", JSONArray.parseArray("[{\"name\":\"中国银行\",\"account\":\"" + CARD + "\"}]"));
        MyIncomeActivity income = start(MyIncomeActivity.class);
        // Both conditions are awaited so that the balance is loaded and an account is selected
        // before withdrawing.
        waitFor(() -> "120.00".equals(text(income, R.id.myIncome_tvIncome)) && text(income, R.id.myIncome_tvBank).endsWith("(7890)"));
        type(income, R.id.myIncome_etWithdrawalAmount, "50");
        click(income, R.id.myIncome_btnWithdraw);
        // The server lowers vip_money from 120.00 by 50 to 70.00 and keeps it as a two-decimal
        // string.
        waitFor(() -> "70.00".equals(wallet.getString("vip_money")));

        // A new screen confirms that the lowered balance is what is now loaded.
        MyIncomeActivity again = start(MyIncomeActivity.class);
        waitFor(() -> "70.00".equals(text(again, R.id.myIncome_tvIncome)));
    }

    @Test
    public void withdrawAllLiveIncomeThenMoreIsRefusedByServer() {
        JSONObject wallet = walletOf(loggedInUser());
        wallet.put("cards", JSONArray.parseArray("[{\"name\":\"中国银行\",\"account\":\"" + CARD + "\"}]"));
        MyIncomeActivity income = start(MyIncomeActivity.class);
        click(income, R.id.item_rlLiveNroadcastLayout);
        View live = livePage(income);
        waitFor(() -> "80.00".equals(text(live, R.id.myIncome_tvTotalAmount)) && text(live, R.id.myIncome_tvBank).endsWith("(7890)"));
        // The withdraw-all control fills the amount with the whole live total, 80.00.
        assertTrue(live.findViewById(R.id.myIncome_tvWithdraw).performClick());
        assertEquals("80.00", text(live, R.id.myIncome_etWithdrawalAmount));
        assertTrue(live.findViewById(R.id.myIncome_btnWithdraw).performClick());
        // The live total goes from 80.00 to 0.00.
        waitFor(() -> "0.00".equals(wallet.getString("total")));

        // the screen reloads the total, so the second one is refused before it is sent
        waitFor(() -> "0.00".equals(text(live, R.id.myIncome_tvTotalAmount)));
        // Drops the toasts shown so far, so the toast awaited next comes from this click.
        ShadowToast.reset();
        assertTrue(live.findViewById(R.id.myIncome_btnWithdraw).performClick());
        assertEquals("提现金额不能大于收益", waitForToast());
        // The refused withdrawal never reached the server, so the total is still 0.00.
        assertEquals("0.00", wallet.getString("total"));
    }

    @Test
    public void aLoneDecimalPointIsRefusedOnBothIncomePages() {
        JSONObject wallet = walletOf(loggedInUser());
        MyIncomeActivity income = start(MyIncomeActivity.class);
        waitFor(() -> "120.00".equals(text(income, R.id.myIncome_tvIncome)));
        type(income, R.id.myIncome_etWithdrawalAmount, ".");
        click(income, R.id.myIncome_btnWithdraw);
        assertEquals("请输入正确的提现金额", waitForToast());

        click(income, R.id.item_rlLiveNroadcastLayout);
        View live = livePage(income);
        waitFor(() -> "80.00".equals(text(live, R.id.myIncome_tvTotalAmount)));
        ((TextView) live.findViewById(R.id.myIncome_etWithdrawalAmount)).setText(".");
        ShadowToast.reset();
        assertTrue(live.findViewById(R.id.myIncome_btnWithdraw).performClick());
        assertEquals("请输入正确的提现金额", waitForToast());
        // Neither balance moved, so both refusals happened before anything was sent.
        assertEquals("120.00", wallet.getString("vip_money"));
        assertEquals("80.00", wallet.getString("total"));
    }

    @Test
    public void withdrawWithoutCardIsRefused() {
        JSONObject wallet = walletOf(loggedInUser());
        MyIncomeActivity income = start(MyIncomeActivity.class);
        waitFor(() -> "120.00".equals(text(income, R.id.myIncome_tvIncome)));
        type(income, R.id.myIncome_etWithdrawalAmount, "10");
        click(income, R.id.myIncome_btnWithdraw);
        // With no card in the wallet, the withdrawal is refused even though 10 is within the
        // 120.00 balance.
        assertEquals("账户不能为空", waitForToast());
        assertEquals("120.00", wallet.getString("vip_money"));
    }

    /**
     * The tests keep the returned object and read it after server calls (for example vip_money
     * becoming 70.00), so they rely on the server changing this very object.
     */
    private static JSONObject walletOf(JSONObject user) {
        JSONObject wallet = new JSONObject();
        user.put("wallet", wallet);
        return wallet;
    }

    /**
     * Picks the first bank from the bank list and types a card, a holder and a new phone.
     */
    private static String fillCard(BindBankActivity bind) {
        // Reads the activity's bankNameList by name and waits until banks have loaded; otherwise
        // the picker would open empty.
        waitFor(() -> !((List<?>) field(bind, "bankNameList")).isEmpty());
        click(bind, R.id.bindBank_rlSelectBankLayout);
        // The bank picker is the popup stub's plain Dialog, so its ListView is found in the
        // dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView banks = find(dialog.getWindow().getDecorView(), ListView.class);
        // Clicking row 0 dismisses the dialog and reports the first bank to the activity.
        banks.performItemClick(banks.getAdapter().getView(0, null, banks), 0, 0);
        assertEquals("中国银行", text(bind, R.id.bindBank_tvSelectBank));
        // The binding code is stored under this phone, so the test looks it up by the number
        // returned here.
        String phone = newPhone();
        type(bind, R.id.bindBank_tvBankNumber, CARD);
        type(bind, R.id.bindBank_tvBankName, "张三");
        type(bind, R.id.bindBank_tvPhoneNumber, phone);
        return phone;
    }

    private static View livePage(MyIncomeActivity income) {
        ViewGroup pager = income.findViewById(R.id.item_vpLatyout);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The live income page is the pager child that contains myIncome_tvChaBiNum.
            if (pager.getChildAt(i).findViewById(R.id.myIncome_tvChaBiNum) != null) {
                return pager.getChildAt(i);
            }
        }
        // Fails the test when no pager page has that view.
        throw new AssertionError("no live income page");
    }
}
