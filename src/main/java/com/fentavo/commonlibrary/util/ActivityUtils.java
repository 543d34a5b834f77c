/*
 * Static helpers for activity navigation and bookkeeping. Activities register in a shared list
 * through addActivity and removeActivity. closeAllActivity walks that list to finish each entry,
 * and closeAllCourse borrows the first entry to reach the ActivityManager. Each
 * startNormalActivity overload builds an explicit Intent for targetClass, attaches extras under
 * hard-coded keys, starts it, optionally finishes the caller, then applies one of four transition
 * pairs picked by animationPositionIndex. The other helpers open system settings screens, add a
 * fragment to a container, and choose a recharge screen from a theme's wallet style.
 */
package com.fentavo.commonlibrary.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentavo.commonlibrary.R;
import com.fentavo.commonlibrary.bean.ThemeBean;
import com.fentavo.interevent.charge.ChargeActivity;
import com.fentavo.commonlibrary.charge.chargeNew.ChargeNewActivity;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityUtils {

    /**
     * Filled lazily by closeAllCourse from the first registered activity and reused on later
     * calls; it stays null as long as the list is empty.
     */
    private static ActivityManager activityManager;

    /**
     * Copy-on-write, so closeAllActivity iterates over a snapshot. The list may change while that
     * loop runs, for example when activities remove themselves, without a
     * ConcurrentModificationException.
     */
    private static final List<Activity> list = new CopyOnWriteArrayList<>();

    public static void addActivity(Activity activity) {
        // There is no duplicate check, so adding the same activity twice leaves two entries.
        list.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // remove(Object) drops only the first equal entry, so an activity added twice needs two
        // removeActivity calls before it leaves the list.
        if (list.contains(activity)) {
            list.remove(activity);
        }
    }

    /**
     * 把fragment添加到Activity中
     *
     * @param fragmentManager 传递FragmentManager
     * @param fragment        传递Fragment
     * @param frameId         Fragment在Activity中以哪个布局作为容器
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        // commit() schedules the transaction on the main thread rather than running it at once,
        // and it throws IllegalStateException once the activity's state has been saved. frameId
        // must name a container view that exists in the activity's layout.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * 开启WiFi设置界面
     */
    public static void startWiFiActivity(Activity activity) {
        // Implicit Intent to the system Wi-Fi settings screen; the caller stays in the back stack
        // underneath it.
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /**
     * 开启设置界面
     */
    public static void startSettingActivity(Activity activity) {
        // Same as the Wi-Fi helper, but opens the top-level system settings screen.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * 从一个Activity模块头到另一个模块的尾
     * @param context
     * @param targetClass
     * @param flag 参数名
     * @param inflag 参数值
     */
    public static void startNormalActivity(Context context, Class targetClass, String flag, Boolean inflag) {
        // inflag is a Boolean object, not a boolean, so Java binds putExtra to the Serializable
        // overload. A null value is therefore stored as null instead of being unboxed.
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(flag, inflag);
        context.startActivity(intent);
    }
    /**
     * 从一个Activity模块到另一个模块逻辑处理可以在这个方法里进行
     * @param curActivity
     * @param targetClass
     * @param flag 参数名
     * @param inflag 参数值
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, String flag, String inflag) {
        // This overload always finishes curActivity right after starting the target, so the caller
        // leaves the back stack. The target reads the value with getStringExtra(flag).
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra(flag, inflag);
        curActivity.startActivity(intent);
        curActivity.finish();
    }

    public static void startNormalActivity(Activity curActivity, Class targetClass, String accountName, boolean finishFlag) {
        // The extra key is fixed as accountName here, and finishFlag decides whether the caller
        // stays in the back stack.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("accountName", accountName);
        curActivity.startActivity(intent);
        if (finishFlag) {
            curActivity.finish();
        }
    }

    /**
     * 传递Serializable类型的
     * @param context
     * @param targetClass
     * @param flag
     * @param inflag
     */
    public static void startNormalActivity(Context context, Class targetClass, String flag, Serializable inflag) {
        // Like the Boolean overload it never finishes the caller; the target reads the value back
        // with getSerializableExtra(flag).
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(flag, inflag);
        context.startActivity(intent);
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     *
     * @param curActivity
     * @param targetClass
     * @param finishSelf              是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, boolean finishSelf, int animationPositionIndex) {
        // No extras are attached; this overload only starts the target, optionally finishes the
        // caller and applies the transition.
        Intent intent = new Intent(curActivity, targetClass);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        // overridePendingTransition only affects the transition when it directly follows
        // startActivity or finish, which is why it runs last. Index 1 animates the new page in
        // with activity_open, 2 animates the old page out with activity_close, 3 uses
        // slide_in_left for the new page, and 4 uses slide_out_right for the old one. A 0 in
        // either slot means no animation for that side. Any other index, including 0, keeps the
        // system default. Example: finishSelf true with index 2 plays activity_close on the
        // leaving page while the new page appears without animation.
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param fromwhereflag 是从哪里打开的该信息
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, boolean finishSelf, int animationPositionIndex,int fromwhereflag) {

        // Same flow as the overload above, plus an int under from_to_flag so the target can tell
        // which caller opened it. The overloads are chosen by argument order: (boolean, int, int)
        // lands here, while (int, boolean, int) selects the accept_or_reject_flag overload.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("from_to_flag",fromwhereflag);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param fromtolookinspectornewflag 接收合同/拒绝合同传递新的该参数
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, int fromtolookinspectornewflag, boolean finishSelf, int animationPositionIndex) {

        // The leading int goes under accept_or_reject_flag, and the transition mapping matches the
        // one described above.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("accept_or_reject_flag",fromtolookinspectornewflag);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param fromtolooklogin serializable对象的方法
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, Serializable fromtolooklogin, boolean finishSelf, int animationPositionIndex) {

        // The object goes under login_flag. Passing a String in this position selects the
        // login_send_phone overload instead, because String is the more specific parameter type.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("login_flag",fromtolooklogin);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param tolookforphone 传递的手机号
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, String tolookforphone, boolean finishSelf, int animationPositionIndex) {

        // The phone string is stored under login_send_phone, and the target reads it with
        // getStringExtra.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("login_send_phone",tolookforphone);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**可以带bundle对象传递值并知道是从哪个页面进入该方法,在此处进行使用里面的动画方法
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param wherefrom 传递从哪个页面进入
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, boolean finishSelf, Bundle bundle,int animationPositionIndex,int wherefrom) {

        // from_to_flag is written before the bundle is merged, so a from_to_flag key inside bundle
        // replaces wherefrom. bundle goes straight to putExtras; the startActivityForResult
        // overload is the one that skips a null bundle.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("from_to_flag",wherefrom);
        intent.putExtras(bundle);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param fromtolookinspectornewflag 接收合同/拒绝合同传递新的该参数
     * @param updatepwdflag 专门针对修改密码而设置的一个参数，更加合理化
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, int fromtolookinspectornewflag, int updatepwdflag, boolean finishSelf, int animationPositionIndex) {

        // Two int extras, accept_or_reject_flag and update_pwd_flag; on the target, getIntExtra
        // returns the supplied default for whichever key is absent.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("accept_or_reject_flag",fromtolookinspectornewflag);
        intent.putExtra("update_pwd_flag",updatepwdflag);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param fromtolooklogin serializable对象
     * @param wherefrom from的参数
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, Serializable fromtolooklogin, boolean finishSelf, int animationPositionIndex,int wherefrom) {

        // Combines the login_flag and from_to_flag extras; apart from that it follows the
        // single-Serializable overload.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("login_flag",fromtolooklogin);
        intent.putExtra("from_to_flag",wherefrom);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param tolookforphone 传递的手机号
     * @param wherefrom 从哪里
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, String tolookforphone,int wherefrom, boolean finishSelf, int animationPositionIndex) {

        // Carries login_send_phone plus from_to_flag. Here the int precedes the boolean, which is
        // what separates it from the phone-only overload.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("login_send_phone",tolookforphone);
        intent.putExtra("from_to_flag",wherefrom);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**可以带bundle对象传递值并知道是从哪个页面进入该方法,以startActivityForResult打开,在此处进行使用里面的动画方法
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param wherefrom 传递从哪个页面进入
     * @param rightsToInitflag 作为requestCode传递
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, boolean finishSelf,int animationPositionIndex,int wherefrom,Bundle bundle,int rightsToInitflag) {

        // A null bundle is allowed here. When one is present, its keys are merged after
        // from_to_flag and win on a clash.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("from_to_flag",wherefrom);
        if(bundle!=null){
            intent.putExtras(bundle);
        }

        // rightsToInitflag comes back as the requestCode in the caller's onActivityResult, and a
        // negative value behaves like a plain startActivity with no result. If finishSelf is true,
        // the caller finishes right after and is no longer there to receive that result.
        curActivity.startActivityForResult(intent,rightsToInitflag);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    /**另一个重载方法，可以实现能把是否销毁当前页和是否使用动画可以封装出来方便动画这块代码的调用
     * @param curActivity
     * @param targetClass
     * @param finishSelf 是否销毁当前页
     * @param animationPositionIndex 传递0-4的Int值即可
     * @param fromtolooklogin serializable对象
     * @param bundle intentbundle对象
     * @param wherefrom from的参数
     */
    public static void startNormalActivity(Activity curActivity, Class targetClass, Serializable fromtolooklogin, Bundle bundle, boolean finishSelf, int animationPositionIndex,int wherefrom) {

        // The extra sources apply in order: login_flag, then from_to_flag, then the bundle. Bundle
        // entries with either fixed key therefore override the values set just before.
        Intent intent = new Intent(curActivity, targetClass);
        intent.putExtra("login_flag",fromtolooklogin);
        intent.putExtra("from_to_flag",wherefrom);
        intent.putExtras(bundle);
        curActivity.startActivity(intent);
        if (finishSelf) {
            curActivity.finish();
        }
        if (1 == animationPositionIndex) {
            //动画是新的页面里不销毁
            curActivity.overridePendingTransition(R.anim.activity_open, 0);
        } else if (2 == animationPositionIndex) {

            //动画是旧的页面不销毁
            curActivity.overridePendingTransition(0, R.anim.activity_close);
        } else if (3 == animationPositionIndex) {
            //动画是新的页面里不销毁

            curActivity.overridePendingTransition(R.anim.slide_in_left, 0);
        } else if (4 == animationPositionIndex) {
            //动画是旧的页面不销毁

            curActivity.overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    public static void closeAllActivity() {
        // Each registered activity is asked to finish. The list itself is not cleared here, so
        // entries stay until removeActivity is called for them.
        for (Activity activity : list) {
            activity.finish();
        }
    }

    public void closeAllCourse(){
        // 通过反射调用ActivityManager隐藏的forceStopPackage强制停止进程
        if (activityManager == null) {
            // The loop only takes the first registered activity, if any, as the Context for
            // getSystemService; break stops it after one pass.
            for (Activity activity : list) {
                activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                break;
            }
        }
        // With no registered activity there is nothing to obtain the service from, so the method
        // returns without doing anything.
        if (activityManager == null) {
            return;
        }
        try {
            // forceStopPackage is looked up by name among ActivityManager's declared methods with
            // one String parameter, then made accessible before invoking. The three checked
            // reflection exceptions are printed and swallowed, which leaves the call a no-op.
            Method forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage",String.class);
            forceStopPackage.setAccessible(true);
            String wholeprocessname = "com.example.app";
            forceStopPackage.invoke(activityManager,wholeprocessname);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打开充值中心，根据钱包样式打开对应的UI,不需要传递参数
     * @param context activity
     */
    public static void launchChargeActivity(Context context, ThemeBean bean){
        // walletStyle 0 opens ChargeActivity; any other value, or a null bean, opens
        // ChargeNewActivity. No extras are passed in any branch.
        if(bean!=null){
            if(bean.getWalletStyle()==0){
                context.startActivity(new Intent(context, ChargeActivity.class));
            }else{
                context.startActivity(new Intent(context, ChargeNewActivity.class));
            }
        }else{
            context.startActivity(new Intent(context, ChargeNewActivity.class));
        }
    }

}
