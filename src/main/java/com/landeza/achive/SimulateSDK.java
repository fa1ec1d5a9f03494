/*
 * Simulates a channel SDK for testing: each API call either opens SimulateLoginActivity or shows a
 * spinner dialog whose outcome is reported to SDKHelper or to the exit callback from SDKZY.
 * showDialog tags each request with an integer type and runs a DialogTask that sleeps about a
 * second off the main thread. The task then routes the finished, fail or cancel callback through
 * switch statements keyed on that type. A lifecycle listener registered with SDKZY builds a
 * floating logo menu on resume from the items initSDK prepared, and tears it down on destroy. The
 * single shared instance holds the current activity, the menu and the login-failure flag across
 * calls.
 */
package com.landeza.achive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.landeza.achive.floatbar.FloatItem;
import com.landeza.achive.floatbar.FloatLogoMenu;
import com.landeza.achive.floatbar.FloatMenuView;
import com.landeza.achive.floatbar.customDailog.BaseFloatDailog;
import com.landeza.achive.simulateactivity.SimulateLoginActivity;
import com.landeza.achive.simulateactivity.SimulateLoginCallBack;
import com.landeza.integrate.adapter.ActivityListenerAdapter;
import com.landeza.integrate.api.SDKZY;
import com.landeza.integrate.bean.BindZoneParams;
import com.landeza.integrate.bean.InviteParams;
import com.landeza.integrate.bean.PariseParams;
import com.landeza.integrate.bean.PayParams;
import com.landeza.integrate.bean.SDKConfigData;
import com.landeza.integrate.bean.ShareParams;
import com.landeza.integrate.bean.SubmitExtraDataParams;
import com.landeza.integrate.helper.SDKHelper;
import com.landeza.integrate.helper.UserManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SimulateSDK {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static SimulateSDK instance;
    /**
     * Set by initSDK and cleared by destroyFloat; the lifecycle callbacks use their own captured
     * activity instead of this field.
     */
    Activity activity;
    /**
     * Built on the first onResume while null; destroyFloat resets it so the next resume builds a
     * new menu.
     */
    FloatLogoMenu btn;
    BaseFloatDailog mBaseFloatDailog;
    /**
     * Reset to false at the start of every task's onPreExecute; TestTask's fail and cancel buttons
     * set it to true.
     */
    private boolean loginFailOrCancel;

    /**
     * Handed to the float menu when it is built; each initSDK call appends another set of items
     * without clearing the old ones.
     */
    ArrayList<FloatItem> itemList = new ArrayList<>();
    private PayParams payParams;
    private int[] menuIcons;

    private SimulateSDK() {
    }

    public void setLoginFailOrCancel(boolean loginFailOrCancel) {
        this.loginFailOrCancel = loginFailOrCancel;
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static SimulateSDK getInstance() {
        if (instance == null) {
            instance = new SimulateSDK();
        }
        return instance;
    }

    /**
     * Starts the type-0 init dialog, registers the lifecycle callbacks, then builds one FloatItem
     * per menu icon. Titles are read from menuTitles by the same index, so menuIcons must not be
     * longer than menuTitles; with the two icons here, the items get the ids "1" and "2".
     */
    public void initSDK(Activity activity, SDKConfigData data) {
        parseSDKParams(activity, data);
        initSDK(activity);
        this.activity = activity;
        // getIdentifier resolves each drawable by name in the app's own package and returns 0 when
        // the name is missing.
        menuIcons = new int[]{activity.getResources().getIdentifier("yw_menu_account",
                "drawable", this.activity.getPackageName()),
                this.activity.getResources().getIdentifier("yw_menu_msg",
                        "drawable", this.activity.getPackageName())};
        for (int i = 0; i < menuIcons.length; i++) {
            // 0x99000000 is ARGB black at alpha 0x99, which is 153 of 255, and is passed for both
            // colour arguments.
            FloatItem item = new FloatItem(menuTitles[i], 0x99000000,
                    0x99000000, BitmapFactory.decodeResource(activity.getResources(),
                    menuIcons[i]), String.valueOf(i + 1));
            itemList.add(item);
        }
    }

    public void initSDK(Activity activity) {
        createActivityListener(activity);
    }

    /**
     * Starts the type-0 dialog; its outcome maps to SDKHelper.initSuccess, initFail or initCancel.
     */
    public void parseSDKParams(Activity activity, SDKConfigData data) {
        showDialog(activity, "正在初始化", data.toString(), 0, null, null);
    }

    /**
     * The callbacks close over the activity passed here, and the resource lookups inside them use
     * it too, so a resume after destroyFloat still finds the drawables.
     */
    public void createActivityListener(final Activity activity) {
        SDKZY.getInstance().setActivityCallback(new ActivityListenerAdapter() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                Toast.makeText(activity, "渠道端检测到了onActivityResult执行！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCreate(Bundle savedInstanceState) {
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResume() {
                super.onResume();
                // This guard keeps one menu per lifecycle: later resumes reuse it until onDestroy
                // calls destroyFloat.
                if (btn == null) {
                    btn = new FloatLogoMenu.Builder()
                            .withActivity(activity)
                            .logo(BitmapFactory.decodeResource(activity.getResources(),
                                    activity.getResources().getIdentifier("yw_game_logo",
                                            "drawable", activity.getPackageName())))
                            .drawCicleMenuBg(true)
                            .backMenuColor(0xffe4e3e1)
                            .setBgDrawable(activity.getResources().getDrawable(activity.getResources().getIdentifier("yw_game_float_menu_bg",
                                    "drawable", activity.getPackageName())))
                            .setFloatItems(itemList)
                            .defaultLocation(1)
                            .drawRedPointNum(false)
                            .showWithListener(new FloatMenuView.OnMenuClickListener() {
                                @Override
                                public void onItemClick(int position, String title) {
                                    Toast.makeText(activity, title + " is clicked.", Toast.LENGTH_SHORT).show();
                                    // Only the item titled secondTabTitle triggers an account
                                    // switch; the other items just show a toast with their title.
                                    if (TextUtils.equals(title, secondTabTitle)) {
                                        SDKHelper.doSwitch();
                                    }
                                }

                                @Override
                                public void dismiss() {

                                }
                            });
                }
            }

            @Override
            public void onPause() {
                super.onPause();
            }

            @Override
            public void onBackPressed() {
                Toast.makeText(activity, "渠道端检测到了onBackPressed执行！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDestroy() {
                // Tears down the menu and clears btn before the super call, then dismisses
                // mBaseFloatDailog only if it was set.
                destroyFloat();
                super.onDestroy();
                if (mBaseFloatDailog != null) {
                    mBaseFloatDailog.dismiss();
                }
            }
        });
    }

    /**
     * Login and switchAccount both open SimulateLoginActivity directly, and no dialog task runs
     * for them.
     */
    public void login(Activity activity) {


        activity.startActivity(new Intent(activity, SimulateLoginActivity.class));

    }

    /**
     * Keeps params in payParams, then runs a type-3 dialog: completion reports paySuccess, and the
     * two buttons report payFail or payCancel.
     */
    public void pay(Activity activity, PayParams params) {
        payParams = params;
        showDialog(activity, "正在支付", params.toString(), 3, null, null);
    }


    public void switchAccount(Activity activity) {
        activity.startActivity(new Intent(activity, SimulateLoginActivity.class));

    }

    /**
     * Type 8: completion calls didExit on SDKZY's exit callback, while the fail button and the
     * cancel button both report exitFail.
     */
    public void exit(Activity activity) {
        showDialog(activity, "正在退出", "", 8, null, null);
    }

    /**
     * Types 9 and 10 both pass the params' string form; 9 reports through the submitData
     * callbacks, 10 through setDataSuccess or setDatFail, and for 10 cancel also maps to
     * setDatFail.
     */
    public void submitExtraData(Activity activity, SubmitExtraDataParams params) {
        showDialog(activity, "向渠道服务器提交数据", "提交的数据为：" + params.toString(), 9, null, null);
    }

    public void setData(Activity activity, SubmitExtraDataParams params) {
        showDialog(activity, "提交额外数据", "提交的数据为：" + params.toString(), 10, null, null);
    }

    public void share(Activity activity, ShareParams params) {
        showDialog(activity, "正在分享", "分享的数据为：" + params.toString(), 4, null, null);
    }

    public void parise(Activity activity, PariseParams params) {
        showDialog(activity, "正在点赞", "点赞的数据为：" + params.toString(), 5, null, null);
    }

    public void invite(Activity activity, InviteParams params) {
        showDialog(activity, "模拟邀请好友", "邀请好友的数据：" + params.toString(), 6, null, null);
    }

    /**
     * Type 7 reports through the same submitData callbacks as type 9.
     */
    public void bindZone(Activity activity, BindZoneParams params) {
        showDialog(activity, "正在绑定区服", "绑定区服的数据：" + params.toString(), 7, null, null);
    }

    public void setFloatVisible(Activity activity,boolean visible){
        Toast.makeText(activity,"setFloatVisible == > "+visible,Toast.LENGTH_SHORT).show();
    }

    /**
     * Type codes sent by the callers above are 0 init, 3 pay, 4 share, 5 like, 6 invite, 7 bind
     * zone, 8 exit, 9 submit extra data and 10 set data; types 1 and 2 are handled as login, and
     * only they make the task read uid and pwd. For example, exit passes 8, so a task that
     * completes with no button pressed ends in didExit.
     */
    public void showDialog(Activity activity, String title, String message, final int type, String uid, String pwd) {
        DialogTask task = new DialogTask(activity, title, message, type, uid, pwd, new SimulateLoginCallBack() {
            @Override
            public void finishFail() {
                // A type outside 0 to 10 falls to default and reports nothing.
                switch (type) {
                    case 0:
                        SDKHelper.initFail();
                        break;
                    case 1:
                        SDKHelper.loginFail();
                        break;
                    case 2:
                        SDKHelper.loginFail();
                        break;
                    case 3:
                        SDKHelper.payFail();
                        break;
                    case 4:
                        SDKHelper.shareFail();
                        break;
                    case 5:
                        SDKHelper.likeFail();
                        break;
                    case 6:
                        SDKHelper.inviteFail();
                        break;
                    case 7:
                        SDKHelper.submitDataFail();//提交区服数据失败
                        break;
                    case 8:
                        SDKHelper.exitFail();
                        break;
                    case 9:
                        SDKHelper.submitDataFail();//提交数据失败
                        break;
                    case 10:
                        SDKHelper.setDatFail(new SubmitExtraDataParams());//提交数据失败
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void finished() {
                // There is no case for 1 or 2, so a completed login task reports nothing here; the
                // login itself happens in the task's background step.
                switch (type) {
                    case 0:
                        SDKHelper.initSuccess();
                        break;
                    case 3:
                        SDKHelper.paySuccess(new PayParams());
                        break;
                    case 4:
                        SDKHelper.shareSuccess();
                        break;
                    case 5:
                        SDKHelper.likeSuccess();
                        break;
                    case 6:
                        SDKHelper.inviteSuccess();
                        break;
                    case 7:
                        SDKHelper.submitDataSuccess(new SubmitExtraDataParams());//提交区服数据成功

                        break;
                    case 8:
                        SDKZY.getInstance().getExitCallBack().didExit();
                        break;
                    case 9:
                        SDKHelper.submitDataSuccess(new SubmitExtraDataParams());//提交数据成功

                        break;
                    case 10:
                        SDKHelper.setDataSuccess(new SubmitExtraDataParams());//提交成功

                        break;

                    default:
                        break;
                }
            }

            @Override
            public void cancel() {
                // For types 8 and 10, cancel makes the same failure call as finishFail; every
                // other type has its own cancel call.
                switch (type) {
                    case 0:
                        SDKHelper.initCancel();
                        break;
                    case 1:
                        SDKHelper.loginCancel();
                        break;
                    case 2:
                        SDKHelper.loginCancel();
                        break;
                    case 3:
                        SDKHelper.payCancel();
                        break;
                    case 4:
                        SDKHelper.shareCancel();
                        break;
                    case 5:
                        SDKHelper.likeCancel();
                        break;
                    case 6:
                        SDKHelper.inviteCancel();
                        break;
                    case 7:
                        SDKHelper.submitDataCancel();//提交区服数据取消
                        break;
                    case 8:
                        SDKHelper.exitFail();//退出游戏失败
                        break;
                    case 9:
                        SDKHelper.submitDataCancel();//提交数据取消

                        break;
                    case 10:
                        SDKHelper.setDatFail(new SubmitExtraDataParams());//提交失败

                        break;
                    default:

                        break;
                }
            }
        });
        // The string argument is not read by doInBackground. AsyncTask requires execute to be
        // called on the main thread, and onPreExecute shows the dialog there.
        task.execute(new String[]{""});
    }

    /**
     * menuTitles is built from these two fields, and field initializers run in textual order, so
     * both are set first; onItemClick compares titles against secondTabTitle.
     */
    String firstTabTitle = "首页";
    String secondTabTitle = "切换账号";
    String[] menuTitles = new String[]{firstTabTitle, secondTabTitle};

    /**
     * Sets dotNum to "8" on every item titled 我的, then pushes the list to btn, so this must run
     * after a resume has built the menu.
     */
    public void refreshDot() {
        for (FloatItem item : itemList) {
            if (TextUtils.equals(item.getTitle(), "我的")) {
                item.dotNum = String.valueOf(8);
            }
        }
        btn.setFloatItemList(itemList);
    }

    public void hideFloat() {
        if (btn != null) {
            btn.hide();
        }
    }

    /**
     * With btn already null, this only clears the fields, so a second call changes nothing.
     */
    public void destroyFloat() {
        if (btn != null) {
            btn.destoryFloat();
        }
        btn = null;
        activity = null;
    }

    public boolean isLoginFailOrCancel() {
        return loginFailOrCancel;
    }

    /**
     * Follows the same flow as DialogTask, but wires the fail and cancel buttons inline and prints
     * the JSON error.
     */
    private class TestTask extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String tx_title;
        String tx_message;
        Activity activity;
        SimulateLoginCallBack listener;
        String mUserId;
        String mPwd;
        /**
         * Starts true; a click on either button sets it to false, so onPostExecute skips finished
         * unless the type is 1 or 2.
         */
        boolean isFinish = true;

        public TestTask(Activity context, String title, String message, int t, String uid, String pwd, SimulateLoginCallBack l) {
            activity = context;
            progressDialog = new ProgressDialog(context);
            tx_title = title;
            tx_message = message;
            type = t;
            listener = l;
            mUserId = uid;
            mPwd = pwd;
        }

        /**
         * Although it is declared after the constructor, this initializer runs before the
         * constructor body, so the value assigned from t is the one that stays.
         */
        int type = 0;

        @Override
        protected void onPreExecute() {
            setLoginFailOrCancel(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(tx_title);
            progressDialog.setIndeterminate(false);
            // The dialog is not cancelable, so the back key cannot dismiss it; only a button or
            // the end of the task closes it.
            progressDialog.setCancelable(false);
            // The first button reports failure and the second reports cancel; both mark the task
            // unfinished and set loginFailOrCancel.
            progressDialog.setButton("失败的回调", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.finishFail();
                    setLoginFailOrCancel(true);
                    isFinish = false;
                }
            });
            progressDialog.setButton2("取消的回调", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    listener.cancel();
                    setLoginFailOrCancel(true);
                    isFinish = false;
                }
            });
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Sleeps about one second off the main thread, which keeps the spinner on screen long
            // enough to press a button.
            SystemClock.sleep(1000);
            // Only the login types build a JSON object holding uid and pwd and pass its string to
            // UserManager.login; for example, uid "a" and pwd "b" give an object with those two
            // keys.
            if (type == 1 || type == 2) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", mUserId);
                    jsonObject.put("pwd", mPwd);
                    UserManager.getInstance().login(activity, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Example: pressing a button on a type-3 task leaves isFinish false, so finished is
            // skipped; on a type-2 task finished runs anyway, and then the activity is finished.
            if (isFinish || type == 1 || type == 2) {
                listener.finished();
            }
            if (type == 2) {
                activity.finish();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * This raw AsyncTask is the one showDialog runs; its button listeners are separate classes
     * that are given this task.
     */
    final class DialogTask extends AsyncTask {
        ProgressDialog progressDialog;
        String title;
        String message;
        Activity activity;
        SimulateLoginCallBack listener;
        String userId;
        String password;
        /**
         * Completion calls finished only while this is still true, or when the type is 1 or 2.
         */
        boolean isFinish = true;

        public DialogTask(Activity context, String title, String message, int t, String uid, String pwd, SimulateLoginCallBack l) {
            activity = context;
            progressDialog = new ProgressDialog(context);
            this.title = title;
            this.message = message;
            type = t;
            listener = l;
            userId = uid;
            password = pwd;
        }

        /**
         * This initializer runs before the constructor body, so the assignment from t overrides
         * it.
         */
        int type = 0;

        @Override
        protected final void onPreExecute() {
            setLoginFailOrCancel(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(title);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // Each listener receives this task instance; the first button is labelled as the
            // failure path and the second as the cancel path.
            progressDialog.setButton("失败的回调", new FailClickListener(
                    DialogTask.this));
            progressDialog.setButton2("取消的回调", new CancelClickListener(
                    DialogTask.this));
            progressDialog.show();
            super.onPreExecute();
        }

        /**
         * Returns null for every type; a JSONException is caught with no action taken.
         */
        private String loginInBackground() {
            SystemClock.sleep(1000);
            if (type == 1 || type == 2) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", userId);
                    jsonObject.put("pwd", password);
                    UserManager.getInstance().login(activity, jsonObject.toString());
                } catch (JSONException e) {
                }
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            // Ignores params and delegates to loginInBackground.
            return loginInBackground();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // The dialog is dismissed on the main thread before any callback runs.
            progressDialog.dismiss();
            if (isFinish || type == 1 || type == 2) {
                listener.finished();
            }
            // For type 2, the activity that started the task is also closed after the report.
            if (type == 2) {
                activity.finish();
            }
            super.onPostExecute(result);
        }
    }
}
