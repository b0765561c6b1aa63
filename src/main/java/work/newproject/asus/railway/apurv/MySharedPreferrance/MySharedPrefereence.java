/*
 * Wraps one private SharedPreferences file holding three independent login flags, for store,
 * supervisor and admin, plus a signup id string. Each flag lives under its own key, so several
 * roles can be marked at once. Getters return -1 for an unset flag and an empty string for an
 * unset id, and the remove methods bring a flag back to -1.
 */
package work.newproject.asus.railway.apurv.MySharedPreferrance;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPrefereence {
    private static final String LOGINSTORE = "LOGINSTORE";
    private static final String USERSIGNUPID = "USERSIGNUPID";
    private static final String LOGINSUPERVISER = "LOGINSUPERVISER";
    /**
     * Callers store these values through the save methods and compare against them, as
     * pushNotification does when it checks getLoginStore() == MOBILESTORE; nothing here restricts
     * which int is saved.
     */
    public static final int MOBILESTORE = 1;
    public static final int MOBILESUPERVISER = 2;
    public static final int MOBILEADMIN = 3;
    private SharedPreferences sharedPreferences;
    private static final String USERADMIN = "USERADMIN";

    public MySharedPrefereence(Context context) {
        sharedPreferences = context.getSharedPreferences("SharedData", Context.MODE_PRIVATE);
    }

    public int getLoginStore() {
        return sharedPreferences.getInt(LOGINSTORE, -1);
    }
    public int getLoginSuperviser() {
        return sharedPreferences.getInt(LOGINSUPERVISER, -1);
    }
    public int getLoginAdmin() {
        return sharedPreferences.getInt(USERADMIN, -1);
    }
    public void saveLoginStore(int loginStore) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(LOGINSTORE, loginStore);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after a save sees the new value.
        editor.apply();
    }
    public void removeLoginStore() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(LOGINSTORE);
        editor.apply();
    }
    public void saveLoginSuperviser(int loginSuperviser) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(LOGINSUPERVISER, loginSuperviser);
        editor.apply();
    }
    public void removeSuperviser() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(LOGINSUPERVISER);
        editor.apply();
    }
    public String getUsersignupid() {
        return sharedPreferences.getString(USERSIGNUPID, "");
    }
    public void saveUsersignupid(String usersignupid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(USERSIGNUPID, usersignupid);
        editor.apply();
    }

    public void saveAdminLogin(int adminLogin) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(USERADMIN, adminLogin);
        editor.apply();
    }
    public void removeAdmin() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(USERADMIN);
        editor.apply();
    }
}
