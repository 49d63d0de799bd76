/*
 * Hosts the Cocos2d-x game and connects its native code to carrier billing, a score server and
 * exit handling. Native code calls doPay or startweb. Each stores its argument in a static field
 * and posts to PayHandler, which then runs pay or doWeb. pay picks a billing SDK from
 * JT_GetOperators and reports outcomes through MainPayCB: 0 for success, -1 for failure or cancel.
 * onCreate must run first because it creates the handler that both entry points post to.
 */
package com.fentalix;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.umeng.analytics.MobclickAgent;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.jengine.lib.JEngineNetPkServer;

public class hxtj extends Cocos2dxActivity{
    static {
        System.loadLibrary("game");
    }

	private Context context;

	/**
	 * This static field is created by the first onCreate and shared with the static entry points,
	 * which post to it.
	 */
	private static PayHandler mPayHandler = null;
	/**
	 * Holds the latest doPay argument until PayHandler reads it; a second doPay before that
	 * message is handled replaces it.
	 */
	private static String mParam    = "";
	private static String szWebType = "";

	public static final int HANDLER_GOTO_WEB = 629144;
	public static final int HANDLER_GOTO_PAY = 629145;

    public static native void CExitGame(int exitCode);
	public static native void MyKeyEvent(int keyCode);
	public static native int JT_GetOperators();
	public static native void GetParamsFromServer(byte[] params);
	public static native void MainPayCB(int result);
	public static native String getGameString(int index, String key);

    private JEngineNetPkServer mJNetPkServer = null;
	private JNetPkHandler mJNetPkHandler     = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The null check keeps one handler across activity re-creation.
		if(mPayHandler==null) mPayHandler = new PayHandler();

		mJNetPkServer = JEngineNetPkServer.getInstance();
		mJNetPkHandler= new JNetPkHandler();
		// Server replies go to JNetPkHandler, which shows a toast for each code it knows and
		// ignores the rest.
		mJNetPkServer.setHandler(mJNetPkHandler);

		mJNetPkServer.init(this,"http://203.0.113.62:9092/game11/getaction.aspx?",51,false,false,"1001");

		byte[] password=new byte[256];
		GetParamsFromServer(password);

		{
			// This uses the same operator test as pay, so the SDK initialised here is the one pay
			// later calls.
			if(JT_GetOperators() == 1)
			{
				// Unicom: SDK is initialised in MyApplication
			}
			else if(JT_GetOperators() == 2)
			{
				EgamePay.init(this);
			}
			else
			{
				GameInterface.initializeApp(this);
			}

		}

	}
	@Override
	public void onResume() {
		// Each billing and analytics SDK is told of the resume here, and of the pause in onPause,
		// in the same order.
		super.onResume();
		EgameAgent.onResume(this);
		Utils.getInstances().onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		EgameAgent.onPause(this);
		Utils.getInstances().onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * The payment is posted to PayHandler rather than started here, so its UI runs on the thread
	 * that created the handler in onCreate.
	 */
	public static void doPay(String szParam)
	{
		mParam   = szParam; 
		
		Message msg = new Message();
		msg.what = HANDLER_GOTO_PAY;
		mPayHandler.sendMessage(msg);
	}

	/**
	 * The static parameter fields are read when the message is handled, not when it is posted.
	 */
	private class PayHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);

			if(msg.what == HANDLER_GOTO_PAY)    pay(mParam);
			else if(msg.what == HANDLER_GOTO_WEB)  doWeb();
		}
	}


	private class JNetPkHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);

			if(msg.what == 111001)	 //注册帐号成功 
			{
				Toast.makeText(hxtj.this, "注册成功 。", Toast.LENGTH_LONG).show();
			}	
			else if(msg.what == 112001)  //注册帐号失败 
			{
				Toast.makeText(hxtj.this, "注册失败。", Toast.LENGTH_LONG).show();	
			}
			else if(msg.what == 111002)  //修改信息成功 
			{
				Toast.makeText(hxtj.this, "信息修改成功。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 112002 || msg.what == 112003 )  //修改信息失败 
			{
				Toast.makeText(hxtj.this, "信息修改失败。", Toast.LENGTH_LONG).show();	
			}
			else if(msg.what == 111003)  //上传积分成功 
			{
				Toast.makeText(hxtj.this, "上传积分成功。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113001)  //未创造最高分
			{
				Toast.makeText(hxtj.this, "未创造最高分。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113002)   //本轮霸主赛已结束， 
			{
				Toast.makeText(hxtj.this, "争霸赛已结束，无法上传 ", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 112004) //上传积分失败
			{
				Toast.makeText(hxtj.this, "上传积分失败。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 111006) //争霸赛开始有效期
			{
				Toast.makeText(hxtj.this, "争霸赛进行中，冲榜抢奖品。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113005) //争霸赛即将来临有效期
			{
				Toast.makeText(hxtj.this, "争霸赛即将举行，敬请期待！", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113003) //霸主赛上传失败无效期
			{
				Toast.makeText(hxtj.this, "争霸赛未开始，上传失败。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113009) //霸主赛上传失败次数无效期
			{
				Toast.makeText(hxtj.this, "您本次上传失败。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113006)
			{
				Toast.makeText(hxtj.this, "争霸赛已结束，请获奖玩家尽快上传手机号码。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113004) //霸主赛未开始无效期
			{
				Toast.makeText(hxtj.this, "暂时没有争霸赛，上传失败。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 113007) //霸主赛未开始无效期
			{
				Toast.makeText(hxtj.this, "暂时没有争霸赛。", Toast.LENGTH_LONG).show();
			}	
			else if(msg.what == 112007) //获取争霸赛失败
			{
				Toast.makeText(hxtj.this, "获取争霸赛失败。", Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 112008) //进入排行榜失败
			{
				Toast.makeText(hxtj.this, "进入排行榜失败。", Toast.LENGTH_LONG).show();
			}	
			else if(msg.what == 113008)
			{
				Toast.makeText(hxtj.this, "暂无您的排名。", Toast.LENGTH_LONG).show();
			}

		}
	}
	/**
	 * This is the Unicom path and needs at least four '&'-separated fields. Field 2 minus 2, with
	 * field 3 as key, goes to getGameString to get the pay code; for example "a&b&5&k" gives index
	 * 3 and key "k".
	 */
	private void ltpay(String param) 
	{
		String[] fields=param.split("&");
		int index=Integer.parseInt(fields[2]);
		index=index-2;
		String payCode=getGameString(index,fields[3]);
		Utils.getInstances().pay(this,payCode,new PayResultListener());
	}

	/**
	 * Only result codes 1, 2 and 3 reach MainPayCB: 1 reports 0, while 2 and 3 report -1.
	 */
	public class PayResultListener implements  Utils.UnipayPayResultListener{
		@Override
		public void PayResult(String payCode, int resultCode, int flag,String result) {
			switch (resultCode) {
				case 1:
					Toast.makeText(hxtj.this, "支付成功", 1000).show();
					MainPayCB(0);
					break;
				case 2:
					Toast.makeText(hxtj.this, "支付失败", 1000).show();
					MainPayCB(-1);
					break;
				case 3:
					Toast.makeText(hxtj.this, "支付取消", 1000).show();
					MainPayCB(-1);
					break;
			}
		}
	}

	/**
	 * This is the EgamePay path. Field 0 minus 3, with field 1 as key, goes to getGameString to
	 * get the tools alias; for example "7&k" gives index 4 and key "k".
	 */
	private void dxpay(String param)
	{
        String[] fields=param.split("&");
        int index=Integer.parseInt(fields[0]);
        index=index-3;
        String paypoint=getGameString(index,fields[1]);
        HashMap<String, String> payParams = new HashMap<String, String>();
		payParams.put("toolsAlias", paypoint);
        // 调用接口
		EgamePay.pay(this, payParams, new EgamePayListener() {
			@Override
			public void paySuccess(Map<String, String> params) {
				Toast.makeText(hxtj.this, "支付成功", Toast.LENGTH_LONG).show();
				MainPayCB(0);
			}
			@Override
			public void payFailed(Map<String, String> params, int errorInt) {
				Toast.makeText(hxtj.this, "支付失败：错误代码：" + errorInt, Toast.LENGTH_LONG)
						.show();
				MainPayCB(-1);
			}
			@Override
			public void payCancel(Map<String, String> params) {
				Toast.makeText(hxtj.this, "支付已取消", Toast.LENGTH_LONG).show();
				MainPayCB(-1);
			}
		});
	}

	private void mmpay(String param)
	{
        String[] fields=param.split("&");
        // Parsing drops leading zeros before the "00" prefix is added, so "1" and "01" both give
        // "001", and "3" gives "003".
        String billingIndex="00"+Integer.parseInt(fields[1]);
        boolean repeated=true;
        // 如果是第一计费点，则不重复计费
        // 否则，重复计费
        if (billingIndex.equals("001")) {
            repeated = false;
        }

        // Index 10 would come out as "0010", so it is rewritten to the three-digit "010"; no other
        // value is adjusted.
        if (billingIndex.equals("0010")) 
        {  
           billingIndex="010";
        }
        // The result comes back through payCallback below.
        GameInterface.doBilling(this, true, repeated, billingIndex, null, payCallback);
	}

	public static boolean getMusic() 
	{    				    			
		return GameInterface.isMusicEnabled();
	}  
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back opens the GameInterface exit dialog instead of closing the activity. Any other key
		// goes to native code first, then to the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			exitGame();
			return true;
		}
		MyKeyEvent(keyCode);
		return super.onKeyDown(keyCode, event);
	}
	private void exitGame() 
	{
		GameInterface.exit(this , new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				// Native code learns of the exit with code 0 before the activity finishes and the
				// process ends.
				CExitGame(0);
				hxtj.this.finish();
				System.exit(0);
			}
			@Override
			public void onCancelExit() {
			}

		});
	}
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) 
		{
			String result = "";
			switch (resultCode) 
			{
			case 1://计费成功  
				result = "购买道具：[" + billingIndex + "] 成功！";
				MainPayCB(0);
				break;
			case 2:
				result = "购买道具：[" + billingIndex + "] 失败！";
				MainPayCB(-1);
				break;
			// Any code other than 1 or 2 counts as a cancel, so every result reaches MainPayCB.
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				MainPayCB(-1);
				break;
			}
			Toast.makeText(hxtj.this, result, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * This is the GameInterface activation flag for billing index "001".
	 */
	public static boolean getActivateFlag()
	{
		return GameInterface.getActivateFlag("001");
	}

	/**
	 * JT_GetOperators is asked again on each call, so the path follows whatever it returns at
	 * payment time.
	 */
	private void pay(String param)
	{
		if(JT_GetOperators() == 1)
		{
			ltpay(param);
		}
		else if(JT_GetOperators() == 2)
		{
			dxpay(param);
		}
		else 
		{
			mmpay(param);
		}

	}

	/**
	 * This follows the same post-to-handler pattern as doPay, using szWebType instead of mParam.
	 */
	public static void startweb(String szType)
	{
		szWebType = szType;

		Message msg = new Message();
		msg.what = HANDLER_GOTO_WEB;
		mPayHandler.sendMessage(msg);
	}

	public void doWeb()
	{
		// Only type "0" acts, telling native code to exit with code 1; other types are ignored.
		if(szWebType.equals("0"))   //正常退出
		{
			CExitGame(1);
		}

	}

}
