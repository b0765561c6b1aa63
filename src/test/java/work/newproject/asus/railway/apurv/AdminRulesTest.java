package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import work.newproject.asus.railway.apurv.Admin.AdminAdepter.AdminMaterialReqestListAdepter;
import work.newproject.asus.railway.apurv.Admin.AdminDashBoardAcivity;
import work.newproject.asus.railway.apurv.Admin.AdminTenderListActiviy;
import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Store.DashBoard;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.ShowMaterialLedgerAdepter;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDashBoard;

/** The rules the admin's jobs and the start rest on. */
public class AdminRulesTest extends BackendTest {

    @Test
    public void theStartOpensTheDashboardOfTheSavedRoleAndStaysWithoutOne() {
        // With nothing saved, the login screen stays open and starts nothing.
        LoginActivity login = open(LoginActivity.class);
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        MySharedPrefereence prefs = new MySharedPrefereence(RuntimeEnvironment.getApplication());
        int[] roles = {MySharedPrefereence.MOBILESTORE, MySharedPrefereence.MOBILESUPERVISER, MySharedPrefereence.MOBILEADMIN};
        Class<?>[] homes = {DashBoard.class, SupervisorDashBoard.class, AdminDashBoardAcivity.class};
        for (int i = 0; i < roles.length; i++) {
            // All three role flags are cleared each round so that only the role under test is
            // saved; otherwise a flag from an earlier round could decide the route.
            prefs.removeLoginStore();
            prefs.removeSuperviser();
            prefs.removeAdmin();
            // The role constant also serves as the user id string here; the route depends only on
            // the saved role.
            loggedIn(String.valueOf(roles[i]), roles[i]);
            login = open(LoginActivity.class);
            assertEquals(homes[i].getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void requestStatusAndLedgerDirectionShowInGreenAndRed() {
        Application app = RuntimeEnvironment.getApplication();
        int green = ContextCompat.getColor(app, R.color.green), red = ContextCompat.getColor(app, R.color.red);
        // The status strings are lower case, and the adapter shows them capitalized: Complete in
        // green and Incomplete in red.
        ArrayList<ModelClass> requests = new ArrayList<>(Arrays.asList(
                row("complete", "2026-01-02 10:00:00"), row("incomplete", "2026-01-03 10:00:00")));
        AdminMaterialReqestListAdepter requestAdapter = new AdminMaterialReqestListAdepter(requests, app);
        TextView complete = bind(requestAdapter, 0).findViewById(R.id.txtStatus);
        TextView incomplete = bind(requestAdapter, 1).findViewById(R.id.txtStatus);
        assertEquals("Complete", complete.getText().toString());
        assertEquals(green, complete.getCurrentTextColor());
        assertEquals("Incomplete", incomplete.getText().toString());
        assertEquals(red, incomplete.getCurrentTextColor());

        // An "in" entry shows "Rack" with a green swatch; an "out" entry shows "WorkShop" with a
        // red one.
        ArrayList<ModelClass> entries = new ArrayList<>(Arrays.asList(
                row("in", "2026-01-02 10:00:00"), row("out", "2026-01-03 10:00:00")));
        ShowMaterialLedgerAdepter ledgerAdapter = new ShowMaterialLedgerAdepter(entries, app);
        View in = bind(ledgerAdapter, 0), out = bind(ledgerAdapter, 1);
        assertEquals("Rack", ((TextView) in.findViewById(R.id.rack)).getText().toString());
        assertEquals(green, ((ColorDrawable) in.findViewById(R.id.imgCOlor).getBackground()).getColor());
        assertEquals("WorkShop", ((TextView) out.findViewById(R.id.rack)).getText().toString());
        assertEquals(red, ((ColorDrawable) out.findViewById(R.id.imgCOlor).getBackground()).getColor());
    }

    @Test
    public void demandSearchGoesByFirstLetterExactNameSubstringAndPartNumber() throws Exception {
        AdminJobsTest.demand("1001", "Brake Block");
        AdminJobsTest.demand("3001", "Air Hose");
        AdminJobsTest.demand("3002", "Air Hose Clamp");
        AdminTenderListActiviy demands = open(AdminTenderListActiviy.class);
        RecyclerView list = demands.findViewById(R.id.recylerview);
        await(() -> rows(list).size() == 3);
        // Counted after the first load; the same count after four searches shows the screen starts
        // no new request queue for them.
        long threads = volleyThreads();

        // Each query changes the shown rows from the previous one (1, 2, 1, then 2 names), as type
        // requires, so each wait sees its own search's answer.
        search(demands, list, "b", "Brake Block");  // the first letter, in any case
        search(demands, list, "hose", "Air Hose", "Air Hose Clamp");  // substring, in any case
        search(demands, list, "3002", "Air Hose Clamp");  // digits search the part numbers
        // the name after "]"; the exact name does not end the scan
        search(demands, list, "[ #3002 ] Air Hose", "Air Hose", "Air Hose Clamp");
        assertEquals(threads, volleyThreads());
    }

    static void search(AdminTenderListActiviy screen, RecyclerView list, String typed, String... names) {
        type(screen, R.id.edsEarch, typed);
        // Compares whole name lists in order, so an extra or missing row keeps it waiting until
        // await fails after 10 s.
        await(() -> names(list).equals(Arrays.asList(names)));
    }

    static ModelClass row(String status, String date) {
        // Only status and date differ between rows; the other fields are fixed, so each test reads
        // just the views that depend on status.
        ModelClass mc = new ModelClass();
        mc.setMaterialName("Brake Block");
        mc.setQty("4");
        mc.setUnit("Nos");
        mc.setDate(date);
        mc.setStatus(status);
        return mc;
    }

    @SuppressWarnings("unchecked")
    static View bind(RecyclerView.Adapter adapter, int position) {
        // A bare FrameLayout serves as the parent and view type 0 is used, so this suits adapters
        // with a single row type.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
