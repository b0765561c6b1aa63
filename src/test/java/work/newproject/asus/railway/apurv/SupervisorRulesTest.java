/*
 * Checks the rules under the supervisor's screens rather than whole jobs: the demand list's search
 * tiers, the machine list's filter and exact id search, issue status codes turned into text,
 * colours and buttons, and the forms' refusal of empty fields. Each test seeds the server with
 * post, logs in as supervisor 2, opens one screen and awaits its rows. The refusal tests then read
 * the server back to show nothing was sent. Shared steps come from SupervisorJobsTest.
 */
package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.newproject.asus.railway.apurv.SupervisorJobsTest.click;
import static work.newproject.asus.railway.apurv.SupervisorJobsTest.home;
import static work.newproject.asus.railway.apurv.SupervisorJobsTest.machineFragment;
import static work.newproject.asus.railway.apurv.SupervisorJobsTest.machines;
import static work.newproject.asus.railway.apurv.SupervisorJobsTest.row;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Supervisor.MaterialRequestActivity;
import work.newproject.asus.railway.apurv.Supervisor.SuperviserAdepter.SupervisorTenderListAdepter;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDashBoard;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDeatilsReqMaterialActivity;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorTenderListActivity;
import work.newproject.asus.railway.apurv.Supervisor.TenderRequestFormActivity;

/** The rules the supervisor's jobs rest on: search tiers, status codes, filters and refused empty fields. */
public class SupervisorRulesTest extends BackendTest {

    @Test
    public void demandSearchTiers() {
        // The five demands are built for the tiers below: the first has an empty part number, and
        // 512, 12 and 123 all hold "12".
        String[][] demands = {{"Axle", ""}, {"Air Brake", "512"}, {"Brake", "12"}, {"Brake Pad", "123"}, {"Lube Oil", "77"}};
        for (String[] d : demands)
            post("tender_req", "material_name", d[0], "part_no", d[1], "qty", "1", "workshop_admin_id", "2");
        loggedIn("2", MySharedPrefereence.MOBILESUPERVISER);
        SupervisorTenderListActivity screen = open(SupervisorTenderListActivity.class);
        RecyclerView list = screen.findViewById(R.id.recylerview);
        await(() -> rows(list).size() == 5);
        // Counted before the searches and compared after them: searching must not start new
        // request queues, whose worker threads would raise the count.
        long threads = volleyThreads();
        // the exact name does not end the scan: the substring matches before and after it stay
        search(screen, list, "Brake", "Air Brake", "Brake", "Brake Pad");
        // digits search the part number with the same tiers, past the first row's empty one
        search(screen, list, "5", "Air Brake");
        // "12" matches part 12 exactly and also 512 and 123; the results keep the list's order, so
        // the exact match is not moved first.
        search(screen, list, "12", "Air Brake", "Brake", "Brake Pad");
        // the name holding the query, in any case
        search(screen, list, "oil", "Lube Oil");
        // a one-letter name query: first letter or the letter anywhere, in any case
        search(screen, list, "b", "Air Brake", "Brake", "Brake Pad", "Lube Oil");
        // The empty query gives all five back in seeded order.
        search(screen, list, "", "Axle", "Air Brake", "Brake", "Brake Pad", "Lube Oil");
        // "[ #part ] name": only the name after the "]" is searched
        search(screen, list, "[ #12 ] Brake", "Air Brake", "Brake", "Brake Pad");
        assertEquals(threads, volleyThreads());

        // a holder reused for a status "1" row does not keep the last row's status
        ModelClass pending = new ModelClass(), one = new ModelClass();
        for (ModelClass mc : Arrays.asList(pending, one)) {
            mc.setDate("2026-01-02 10:00:00");
            mc.setStatus(mc == one ? "1" : "Pending");
        }
        // Binding row 0 and then row 1 into one holder imitates recycling; the status "1" row must
        // clear the date that row 0 wrote.
        SupervisorTenderListAdepter adapter = new SupervisorTenderListAdepter(new ArrayList<>(Arrays.asList(pending, one)), screen);
        SupervisorTenderListAdepter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.txtDate)).getText().toString());
    }

    private static void search(SupervisorTenderListActivity screen, RecyclerView list, String query, String... expected) {
        type(screen, R.id.edsEarch, query);
        List<String> want = Arrays.asList(expected);
        // await compares whole lists, so both the names and their order must match.
        await(() -> names(list).equals(want));
    }

    @Test
    public void machineFilterAndExactIdSearch() throws Exception {
        SupervisorDashBoard home = home();
        await(() -> rows(machines(home)).size() == 3);
        MaterialSpinner filter = machineFragment(home).getView().findViewById(R.id.spinner);
        // "Critical" keeps only the C machine, "Not Critical" only the N/C ones, and "Select"
        // brings all three back.
        pick(filter, "Critical");
        await(() -> rows(machines(home)).equals(Arrays.asList("M-101|C|Critical")));
        pick(filter, "Not Critical");
        await(() -> rows(machines(home)).equals(Arrays.asList("M-102|N/C|Critical", "M-201|N/C|Critical")));
        pick(filter, "Select");
        await(() -> rows(machines(home)).size() == 3);
        View fragment = machineFragment(home).getView();
        // A partial id finds nothing, so the list empties.
        type(fragment, R.id.edsEarch, "M-10");  // the id must be whole
        await(() -> rows(machines(home)).isEmpty());
        type(fragment, R.id.edsEarch, "m-201");
        await(() -> rows(machines(home)).equals(Arrays.asList("M-201|N/C|Critical")));
        // the answer to a search that a newer choice outdates is not shown
        outdatedAnswerIsDropped(() -> type(fragment, R.id.edsEarch, "m-102"), () -> pick(filter, "Critical"),
                () -> rows(machines(home)));
        // Once the server answers again, the Critical choice's answer arrives; the earlier m-102
        // search answer must not have replaced the rows.
        await(() -> rows(machines(home)).equals(Arrays.asList("M-101|C|Critical")));
        // clearing the search keeps the spinner's choice
        RecyclerView.Adapter<?> critical = machines(home).getAdapter();
        type(fragment, R.id.edsEarch, "");
        await(() -> machines(home).getAdapter() != critical);
        assertEquals(Arrays.asList("M-101|C|Critical"), rows(machines(home)));
    }

    @Test
    public void issueStatusCodesAndColours() {
        post("material_req", "part_no", "1001", "material_name", "Brake Block", "qty", "9", "unit", "Nos",
                "add_material_id", "1", "workshop_admin_id", "2");
        // The request's OTP is cut from the material_out1 JSON with a regular expression and used
        // for the three issues below.
        String otp = post("material_out1", "part", "1001", "workshop_admin_id", "2").replaceAll(".*\"otp\":\"(\\d+)\".*", "$1");
        for (int i = 1; i <= 3; i++)
            post("scane_out", "material_name", "Brake Block", "add_material_id", "1", "qty", "1", "material_req_id", "1",
                    "unit", "Nos", "workshop_admin_id", "2", "bar_code_id", "BC" + i, "otp", otp);
        // Marks the second lot with status 1 and the third with 0; the first stays unmarked,
        // giving one row of each case below.
        post("varify", "id", "2", "status", "1");
        post("varify", "id", "3", "status", "0");
        loggedIn("2", MySharedPrefereence.MOBILESUPERVISER);
        // The screen is opened directly with the extras it reads: the request id and the requested
        // quantity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupervisorDeatilsReqMaterialActivity.class)
                .putExtra("material_req_id", "1").putExtra("qty", "9");
        SupervisorDeatilsReqMaterialActivity screen = Robolectric.buildActivity(SupervisorDeatilsReqMaterialActivity.class, intent)
                .setup().get();
        RecyclerView list = screen.findViewById(R.id.recylerview);
        await(() -> rows(list).size() == 3);
        // Unmarked shows Pending in yellow, 1 Accepted by Supervisor in green, 0 Reject in red.
        String[][] expected = {{"Pending", "yellow"}, {"Accepted by Supervisor", "green"}, {"Reject", "red"}};
        int[] colours = {R.color.yellow, R.color.green, R.color.red};
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            TextView status = row.findViewById(R.id.status);
            assertEquals(expected[i][0], status.getText().toString());
            assertEquals(expected[i][1], ContextCompat.getColor(screen, colours[i]), status.getCurrentTextColor());
            // Accept and reject stay visible only on the Pending row; decided rows hide them as
            // INVISIBLE, not GONE.
            int buttons = i == 0 ? View.VISIBLE : View.INVISIBLE;
            assertEquals(buttons, row.findViewById(R.id.imgAccept).getVisibility());
            assertEquals(buttons, row.findViewById(R.id.imgCrox).getVisibility());
        }
    }

    @Test
    public void materialRequestRefusesEmptyFieldsAndNoStore() {
        loggedIn("2", MySharedPrefereence.MOBILESUPERVISER);
        MaterialRequestActivity form = open(MaterialRequestActivity.class);
        MaterialSpinner store = form.findViewById(R.id.spinner);
        await(() -> store.getItems() != null && store.getItems().size() == 3);
        // Each Send stops at the first empty field, in the order part number, quantity, store and
        // agent; a missing store shows a toast instead of a field error.
        click(form, R.id.btSend);
        assertEquals("Empty", error(form, R.id.edPartNO));
        type(form, R.id.edPartNO, "[ #1001 ] Brake Block");
        click(form, R.id.btSend);
        assertEquals("Empty", error(form, R.id.edQuantity));
        type(form, R.id.edQuantity, "2");
        click(form, R.id.btSend);
        assertEquals("Select Store ", ShadowToast.getTextOfLatestToast());
        pick(store, "Main Store");
        click(form, R.id.btSend);
        assertEquals("Empty", error(form, R.id.edAgentName));
        // No screen was started, and the server holds no requests for supervisor 2.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("[]", post("material_req_list", "workshop_admin_id", "2"));
    }

    @Test
    public void demandFormAndStockUpdateRefuseEmptyFields() {
        loggedIn("2", MySharedPrefereence.MOBILESUPERVISER);
        TenderRequestFormActivity form = open(TenderRequestFormActivity.class);
        // The demand form checks the part number before the quantity.
        click(form, R.id.btSend);
        assertEquals("Empty", error(form, R.id.edPartNO));
        type(form, R.id.edPartNO, "[ #1001 ] Brake Block");
        click(form, R.id.btSend);
        assertEquals("Empty", error(form, R.id.edQuantity));
        assertNull(shadowOf(form).getNextStartedActivity());
        // Nothing was posted, so supervisor 2's demand list on the server is still empty.
        assertEquals("[]", post("tender_list", "workshop_admin_id", "2"));

        SupervisorDashBoard home = home();
        RecyclerView stock = home.findViewById(R.id.lowStockList);
        await(() -> rows(stock).size() == 4);
        row(stock, 0).findViewById(R.id.txtUnit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty weight sets an error on the field and keeps the dialog open.
        dialog.findViewById(R.id.btAdd).performClick();
        assertEquals("Empty", ((TextView) dialog.findViewById(R.id.edWeight)).getError().toString());
        assertTrue(dialog.isShowing());
        // The server's threshold list still shows Air Hose at 5, so nothing was added.
        assertTrue(post("threshold", "id", "2").startsWith("[{\"name\":\"Air Hose\",\"qty\":\"5\""));
    }

    private static String error(android.app.Activity a, int id) {
        // Gives null when no error is set, so an assertion that expects "Empty" fails with a
        // message rather than a NullPointerException.
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }
}
