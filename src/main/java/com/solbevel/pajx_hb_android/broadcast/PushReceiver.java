/*
 * Turns an incoming push broadcast into a screen to open. onReceive reads msg_type, redirect_url
 * and msg_title from the extras, sends the user to LoginActivity when no role is stored, opens a
 * web page when a redirect URL is present, and otherwise picks an activity from the message type
 * and, for some types, the stored user type. Every page it opens goes through startPageStack,
 * which puts MainActivity beneath it so backing out of the page returns to the home screen.
 */
package com.solbevel.pajx_hb_android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solbevel.pajx_hb_android.bean.UserRoleBean;
import com.solbevel.pajx_hb_android.ui.activity.MainActivity;
import com.solbevel.pajx_hb_android.ui.activity.WebActivity;
import com.solbevel.pajx_hb_android.ui.activity.X5WebActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.AttTeacherActivity;
import com.solbevel.pajx_hb_android.ui.activity.att.CheckAttendanceActivity;
import com.solbevel.pajx_hb_android.ui.activity.home.NoticeBoardActivity;
import com.solbevel.pajx_hb_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_hb_android.ui.activity.leave.LeaveApproveActivity;
import com.solbevel.pajx_hb_android.ui.activity.leave.LeaveStudentActivity;
import com.solbevel.pajx_hb_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_hb_android.ui.activity.login.LoginActivity;
import com.solbevel.pajx_hb_android.ui.activity.notice.NoticeWebViewActivity;
import com.solbevel.pajx_hb_android.ui.activity.notice.NoticeX5Activity;
import com.solbevel.pajx_hb_android.ui.activity.oa.OAHomeActivity;
import com.solbevel.pajx_hb_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_hb_android.utils.SharePreferencesUtil;

public class PushReceiver extends BroadcastReceiver {

   /**
    * Opens a single page on top of the home screen; a null page opens only the home screen.
    */
   private void startPage(Context context, Intent intent_page) {
      startPageStack(context, intent_page, null);
   }


   /**
    * Only the home intent carries FLAG_ACTIVITY_NEW_TASK, which starting an activity from a
    * receiver's context requires. startActivities launches the array as one back stack in the
    * given order, so with two pages the order is home, then intent_page, then intent_page2.
    */
   private void startPageStack(Context context, Intent intent_page, Intent intent_page2) {
      Intent intent_home = new Intent(context, MainActivity.class);
      intent_home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (intent_page != null) {
         if (intent_page2 == null) {
            context.startActivities(new Intent[]{ intent_home, intent_page});
         } else {
            context.startActivities(new Intent[]{intent_home, intent_page, intent_page2});
         }
      } else {
         context.startActivity(intent_home);
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      Bundle bundle = intent.getExtras();
      String msgType = bundle.getString("msg_type");
      String url = bundle.getString("redirect_url");
      String msg_title = bundle.getString("msg_title");
      // A msg_type equal to the text "null" ends handling and opens no screen at all.
      if (msgType.equals("null")) {
         return;
      }
      // An empty stored role means the user is not logged in; the login screen opens alone, with
      // no home screen beneath it.
      String roleStr = SharePreferencesUtil.getInstance().getString("MAIN_USER_ROLE");
      if (TextUtils.isEmpty(roleStr)) {
         Intent loginIntent = new Intent(context, LoginActivity.class);
         loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         context.startActivity(loginIntent);
         return;
      }
      Intent intent_page = new Intent();
      // A redirect URL takes precedence over msg_type: the page opens in the X5 or the system web
      // view depending on the stored X5 flag, and the message type is never examined.
      if (!TextUtils.isEmpty(url)) {
         if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
            //X5 内核活动
            intent_page.setClass(context, X5WebActivity.class);
         } else {
            //系统内核
            intent_page.setClass(context, WebActivity.class);
         }
         intent_page.putExtra("URL", url);
         intent_page.putExtra("TITLE", msg_title);
         startPage(context, intent_page);
         return;
      }

      // The stored role JSON is parsed only after the URL check, because only the type-based
      // routing below needs user_type.
      Gson gson = new Gson();
      UserRoleBean userRoleBean = gson.fromJson(roleStr, UserRoleBean.class);
      String user_type = userRoleBean.getUser_type();
      // Exceptions thrown inside the switch, such as a failing activity start, are printed and not
      // rethrown, so onReceive still returns normally.
      try {
         switch (msgType) {
            case "F03":
               //公告
               if (SharePreferencesUtil.getInstance().getBoolean("X5", false)) {
                  //X5 内核活动
                  intent_page.setClass(context, NoticeX5Activity.class);
               } else {
                  //系统内核
                  intent_page.setClass(context, NoticeWebViewActivity.class);
               }
               intent_page.putExtra("TITLE", "通知公告");
               startPage(context, intent_page);

               break;
            case "F08":
               //点名
               if (TextUtils.equals(user_type, "4")) {
                  intent_page.setClass(context, CheckAttendanceActivity.class);
               } else if (TextUtils.equals(user_type, "3")) {
                  intent_page.setClass(context, AttCategoryActivity.class);
               } else {
                  // Other user types have no roll-call screen, so only the home screen opens.
                  intent_page = null;
               }
               startPage(context, intent_page);
               break;
            case "F10":
               //作业
               intent_page.setClass(context, HomeWorkActivity.class);
               startPage(context, intent_page);
               break;
            case "F17":
               //校信
               intent_page.setClass(context, LetterActivity.class);
               intent_page.putExtra("TITLE", "校信");
               startPage(context, intent_page);
               break;
            case "F24":
               //公告栏
               intent_page.setClass(context, NoticeBoardActivity.class);
               startPage(context, intent_page);
               break;
            case "F27":
               //成绩
               intent_page.setClass(context, ScoreActivity.class);
               startPage(context, intent_page);
               break;
            case "F36":
               intent_page.setClass(context, AttTeacherActivity.class);
               startPage(context, intent_page);
               break;
            case "F38":
               //请假
               if (TextUtils.equals("3", user_type)) {
                  intent_page.setClass(context, LeaveApproveActivity.class);
                  startPage(context, intent_page);
               } else {
                  intent_page.setClass(context, LeaveStudentActivity.class);
                  startPage(context, intent_page);
               }
               break;
            case "F40":
               //OA
               intent_page.setClass(context, OAHomeActivity.class);
               startPage(context, intent_page);
               break;
            // Unrecognised message types still bring the app forward by opening just the home
            // screen.
            default:
               startPage(context, null);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }


}
