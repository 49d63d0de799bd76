/*
 * Robolectric tests drive the hxtj activity's static entry points and its key handling. ShadowHxtj
 * supplies the operator and records what the activity passes to native methods. The billing and
 * score-server classes keep static fields that tests set to flip an outcome from failure to
 * success. Work the activity queues on the main looper runs only when the test idles it, so each
 * check follows an idle.
 */
package com.fentalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import org.jengine.lib.JEngineNetPkServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HxtjTest {
	private hxtj game;

	@Before
	public void startGame() {
		// Clears what earlier tests recorded, so null checks like the one in
		// onlyWebTypeZeroExitsTheGame see only this test's calls.
		ShadowHxtj.gameStringIndex = ShadowHxtj.payResult = ShadowHxtj.exitCode = ShadowHxtj.keyCode = null;
		game = Robolectric.buildActivity(hxtj.class).setup().get();
	}

	/**
	 * Sets what JT_GetOperators returns, then idles the looper so the toast and MainPayCB result
	 * exist before asserting.
	 */
	private void pay(String param, int operator) {
		ShadowHxtj.operator = operator;
		hxtj.doPay(param);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertPaid(String toast, int result) {
		assertEquals(toast, ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(result), ShadowHxtj.payResult);
	}

	@Test
	public void unicomPaysWithTheGameStringOfFieldThree() {
		// Operator 1 goes to Utils.pay, whose default result code 2 must give result -1.
		pay("a&b&5&x", 1);
		assertEquals(Integer.valueOf(3), ShadowHxtj.gameStringIndex);
		assertEquals("x", ShadowHxtj.gameStringKey);
		assertPaid("支付失败", -1);

		// Result code 1 from Utils.pay must give success, reported as 0.
		Utils.payResult = 1;
		pay("a&b&5&x", 1);
		assertPaid("支付成功", 0);
	}

	@Test
	public void telecomPaysWithTheGameStringOfFieldOne() {
		// getGameString answers key#index, so toolsAlias "x#2" shows key "x" and index 2 reached
		// EgamePay.
		pay("5&x", 2);
		assertEquals(Integer.valueOf(2), ShadowHxtj.gameStringIndex);
		assertEquals("x#2", EgamePay.params.get("toolsAlias"));
		// With paid false, EgamePay calls payFailed with -1, which the toast shows.
		assertPaid("支付失败：错误代码：-1", -1);

		EgamePay.paid = true;
		pay("5&x", 2);
		assertPaid("支付成功", 0);
	}

	@Test
	public void mobileBillsTheFirstPointOnceAndPointTenAsOhOneOh() {
		// Operators 3 and 0 both bill through GameInterface: amount "1" becomes index "001" with
		// repeated false, and "10" becomes "010" with repeated true.
		pay("a&1", 3);
		assertEquals("001", GameInterface.billingIndex);
		assertFalse(GameInterface.repeated);

		pay("a&10", 0);
		assertEquals("010", GameInterface.billingIndex);
		assertTrue(GameInterface.repeated);
		assertPaid("购买道具：[010] 失败！", -1);

		// doBilling hands payResult to the callback: default 2 fails, 1 succeeds.
		GameInterface.payResult = 1;
		pay("a&10", 0);
		assertPaid("购买道具：[010] 成功！", 0);
	}

	@Test
	public void onlyWebTypeZeroExitsTheGame() {
		hxtj.startweb("1");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowHxtj.exitCode);

		hxtj.startweb("0");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Integer.valueOf(1), ShadowHxtj.exitCode);
	}

	@Test
	public void musicAndActivationComeFromTheBillingSdk() {
		assertTrue(hxtj.getMusic());
		assertFalse(hxtj.getActivateFlag());
		GameInterface.activateFlag = true;
		assertTrue(hxtj.getActivateFlag());
	}

	@Test
	public void scoreServerRepliesShowTheirNotices() {
		// Pairs of reply code and expected toast; onReply sends each code as an empty message to
		// the handler given to setHandler.
		String[] notices = {"111003", "上传积分成功。", "112004", "上传积分失败。", "113005", "争霸赛即将举行，敬请期待！"};
		for (int i = 0; i < notices.length; i += 2) {
			JEngineNetPkServer.getInstance().onReply(Integer.parseInt(notices[i]));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(notices[i + 1], ShadowToast.getTextOfLatestToast());
		}
		// Resets the count so it sees only the unknown code 999999, which must show no toast.
		ShadowToast.reset();
		JEngineNetPkServer.getInstance().onReply(999999);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backKeyOpensTheExitDialogAndOtherKeysReachTheGame() {
		// Back is consumed: it opens the exit dialog and never reaches MyKeyEvent. The negative
		// button calls onCancelExit, which must leave the activity running.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(ShadowHxtj.keyCode);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		// Keys other than back are forwarded to native MyKeyEvent.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(Integer.valueOf(KeyEvent.KEYCODE_VOLUME_UP), ShadowHxtj.keyCode);
	}
}
