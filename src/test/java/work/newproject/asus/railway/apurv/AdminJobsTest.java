package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import work.newproject.asus.railway.apurv.Admin.AdminDashBoardAcivity;
import work.newproject.asus.railway.apurv.Admin.AdminMaterialReqestListActivity;
import work.newproject.asus.railway.apurv.Admin.AdminTenderListActiviy;
import work.newproject.asus.railway.apurv.FCM.pushNotification;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Store.DashBoard;
import work.newproject.asus.railway.apurv.Store.ShowMaterialLedgerActivity;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDashBoard;

/** The start (login, routing by role, logout), the store's push message and the admin's jobs. */
public class AdminJobsTest extends BackendTest {

    @Test
    public void eachRoleLogsInRelaunchesToItsDashboardAndLogsOut() {
        // Each row holds the spinner role, mobile, password, the user id the login must save, and
        // the dashboard it must open.
        Object[][] roles = {{"Store", "9000000001", "store123", "1", DashBoard.class},
                {"Supervisor", "9000000002", "super123", "2", SupervisorDashBoard.class},
                {"Admin", "9000000003", "admin123", "3", AdminDashBoardAcivity.class}};
        for (Object[] role : roles) {
            // role[4] holds a Class from the table above; it is cast so that next and started
            // accept it.
            @SuppressWarnings("unchecked") Class<? extends Activity> home = (Class<? extends Activity>) role[4];
            LoginActivity login = open(LoginActivity.class);
            pick(login.findViewById(R.id.spinner), (String) role[0]);
            type(login, R.id.edMobile, (String) role[1]);
            type(login, R.id.edPassword, (String) role[2]);
            login.findViewById(R.id.btnLogin).performClick();
            // started waits for the backend's login answer before opening the dashboard. The
            // relaunch below uses next instead, because a saved login routes without asking the
            // backend.
            started(login, home);
            assertTrue(login.isFinishing());
            // A successful login leaves the role's id in the preferences, for example "2" for the
            // supervisor.
            assertEquals(role[3], new MySharedPrefereence(login).getUsersignupid());

            // With the id and role now saved, opening the login screen again forwards straight to
            // the same dashboard and finishes itself.
            LoginActivity relaunch = open(LoginActivity.class);
            Activity dashboard = next(relaunch, home);
            assertTrue(relaunch.isFinishing());

            // Every dashboard has a btLogout that returns to LoginActivity. A fresh login screen
            // that starts nothing afterwards shows the saved role was cleared, so the next loop
            // round begins logged out.
            dashboard.findViewById(R.id.btLogout).performClick();
            next(dashboard, LoginActivity.class);
            assertTrue(dashboard.isFinishing());
            LoginActivity again = open(LoginActivity.class);
            assertFalse(again.isFinishing());
            assertNull(shadowOf(again).getNextStartedActivity());
        }
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edPassword, "store123");
        login.findViewById(R.id.btnLogin).performClick();
        // The mobile check comes first: with the mobile empty, its field gets the "Empty" error
        // even though the password is filled.
        assertEquals("Empty", ((TextView) login.findViewById(R.id.edMobile)).getError().toString());
        type(login, R.id.edMobile, "9000000001");
        type(login, R.id.edPassword, "");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Empty", ((TextView) login.findViewById(R.id.edPassword)).getError().toString());

        type(login, R.id.edPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        // The backend answers the failed login, so the toast appears only after await has run the
        // main looper.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        // Reset so that the await below sees only the next attempt's toast, not the "Login Failed"
        // left from this one.
        ShadowToast.reset();
        // the store's account is no admin account
        pick(login.findViewById(R.id.spinner), "Admin");
        type(login, R.id.edPassword, "store123");
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A valid store password under the Admin role still starts no screen and leaves the login
        // screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void pushMessageShowsANotificationOnlyToALoggedInStoreUser() {
        // Opening LoginActivity creates the "Mynotification" channel that the notification must be
        // posted on.
        open(LoginActivity.class);  // makes the channel
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager shadow = shadowOf(manager);
        assertTrue(manager.getNotificationChannel("Mynotification") != null);
        // The message's "data" field is a JSON string carrying the title and message, with "image"
        // set to "no".
        RemoteMessage message = new RemoteMessage.Builder("app@fcm").addData("data",
                "{\"image\":\"no\",\"title\":\"T\",\"message\":\"M\"}").build();
        pushNotification service = Robolectric.setupService(pushNotification.class);

        // The message is delivered three times: logged out, then as supervisor 2, and neither
        // posts anything, so the count stays 0. Only after the store login is one notification
        // shown.
        service.onMessageReceived(message);
        loggedIn("2", MySharedPrefereence.MOBILESUPERVISER);
        service.onMessageReceived(message);
        assertEquals(0, shadow.size());

        loggedIn("1", MySharedPrefereence.MOBILESTORE);
        service.onMessageReceived(message);
        assertEquals(1, shadow.size());
        Notification shown = shadow.getAllNotifications().get(0);
        assertEquals("T", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("M", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Mynotification", shown.getChannelId());
    }

    @Test
    public void ledgerTabShowsAMaterialsInAndOutEntries() throws Exception {
        // Puts 10 Brake Block (part 1001) into the rack under bar code BC7, then requests 4 and
        // issues them with that request's OTP, so the ledger holds one in entry and one out entry.
        post("scane", "bar_code_id", "BC7", "material_name", "Brake Block", "part_no", "1001", "used", "Loco", "pack_no", "R7",
                "qty", "10", "unit", "Nos", "rate", "25", "amount", "250", "manufacture_name", "Maker");
        String otp = request("1", "1001", "Brake Block", "Nos", "4");
        post("scane_out", "material_name", "Brake Block", "add_material_id", "1", "qty", "4", "material_req_id", "1",
                "unit", "Nos", "workshop_admin_id", "2", "bar_code_id", "BC7", "otp", otp);

        AdminDashBoardAcivity home = admin();
        home.findViewById(R.id.btLedger).performClick();
        // The ledger tab's list holds four materials; the first is part 1001, shown with its
        // current stock and unit.
        await(() -> rows(tabList(home)).size() == 4);
        assertEquals("[#1001] Brake Block|46|Nos", rows(tabList(home)).get(0));

        RecyclerView materials = tabList(home);
        // Binds the first row by hand so that its coonst view gets the click listener that opens
        // this material's ledger.
        RecyclerView.ViewHolder row = materials.getAdapter().createViewHolder(materials, 0);
        materials.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.coonst).performClick();
        ShowMaterialLedgerActivity ledger = next(home, ShowMaterialLedgerActivity.class);
        RecyclerView entries = ledger.findViewById(R.id.recylerview);
        await(() -> rows(entries).size() == 2);
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The in entry shows qty 10, rate 25, unit, an empty field, pack R7 and "Rack". The out
        // entry has no rate and shows bar code BC7 and "WorkShop". Both are dated the day of the
        // post, in yyyy-MM-dd.
        assertEquals(Arrays.asList("10|25|Nos||R7|Rack|" + today, "4||Nos||BC7|WorkShop|" + today), rows(entries));
        assertEquals("  Brake Block  ", ((TextView) ledger.findViewById(R.id.txtMCF)).getText().toString());
    }

    @Test
    public void allRequestsFilteredAllIncompleteComplete() throws Exception {
        // Two requests go to a fresh backend. The material_req_id "1" in the scane_out is the
        // first of them, the Lube Oil one, so Lube Oil becomes complete and Air Hose stays
        // incomplete.
        String otp = request("3", "2001", "Lube Oil", "Ltr", "5");
        request("4", "3001", "Air Hose", "Nos", "2");
        post("scane_out", "material_name", "Lube Oil", "add_material_id", "3", "qty", "5", "material_req_id", "1",
                "unit", "Ltr", "workshop_admin_id", "2", "bar_code_id", "", "otp", otp);

        AdminDashBoardAcivity home = admin();
        home.findViewById(R.id.btRequestList).performClick();
        AdminMaterialReqestListActivity requests = next(home, AdminMaterialReqestListActivity.class);
        RecyclerView list = requests.findViewById(R.id.recylerview);
        // The list opens on All, showing both requests.
        await(() -> rows(list).size() == 2);
        MaterialSpinner spinner = requests.findViewById(R.id.spinner);
        pick(spinner, "Incomplete");
        await(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0), rows(list).get(0).matches("Air Hose\\|2\\|Nos\\|\\d{4}-\\d\\d-\\d\\d\\|Incomplete"));
        pick(spinner, "Complete");
        // Waits on the row's text rather than the count, because the count is 1 under both filters
        // and a stale Incomplete list would otherwise pass the wait.
        await(() -> rows(list).get(0).startsWith("Lube Oil|5|Ltr|"));
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0).endsWith("|Complete"));
        pick(spinner, "All");
        await(() -> rows(list).size() == 2);
    }

    @Test
    public void allDemandsListedAndSearched() throws Exception {
        demand("1001", "Brake Block");
        demand("2001", "Lube Oil");
        AdminDashBoardAcivity home = admin();
        home.findViewById(R.id.btTenderList).performClick();
        AdminTenderListActiviy demands = next(home, AdminTenderListActiviy.class);
        RecyclerView list = demands.findViewById(R.id.recylerview);
        await(() -> rows(list).size() == 2);
        // Row 1 is the second demand: qty 6 and unit Nos from demand(), its empty "used" text, the
        // date, the padded " Pending " status, a server-given demand id, and the note "for " plus
        // the name.
        assertTrue(rows(list).get(1), rows(list).get(1).matches(
                "6\\|Lube Oil\\|\\|Nos\\|\\d{4}-\\d\\d-\\d\\d\\| Pending \\|Demand Id : \\d+\\|Note : for Lube Oil"));
        type(demands, R.id.edsEarch, "Lube");
        await(() -> rows(list).size() == 1);
        assertEquals("Lube Oil", names(list).get(0));
    }

    // ---- what a user does, and what other jobs' screens leave in the backend ----

    static AdminDashBoardAcivity admin() {
        loggedIn("3", MySharedPrefereence.MOBILEADMIN);
        return open(AdminDashBoardAcivity.class);
    }

    /** The list of the tab shown in the admin's dashboard. */
    static RecyclerView tabList(FragmentActivity a) {
        // The tab's fragment sits in the R.id.fragment container and the list is read from its
        // view, so the tab must already be created.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragment).getView().findViewById(R.id.recylerview);
    }

    /** Supervisor 2's demand, as its form posts it. */
    static void demand(String part, String name) throws Exception {
        // Posted straight to tender_req as supervisor 2 with qty 6 and unit Nos; the message
        // becomes the note the list shows.
        post("tender_req", "part_no", part, "material_name", name, "used", "", "qty", "6", "purpose", "",
                "message", "for " + name, "workshop_admin_id", "2", "add_material_id", "", "unit", "Nos");
    }
}
