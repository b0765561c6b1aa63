/*
 * Drives the supervisor's screens against a local test server, from logging in as supervisor 2
 * through home() to each job's last screen. A test taps and types as a user would, follows the
 * screens each tap starts, and uses await to run the main looper until Volley's answers change the
 * rows. Some tests first seed data with post, as the store's screens would, and later post again
 * to read what the server holds. The helpers at the end are shared with SupervisorRulesTest
 * through static imports.
 */
package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Supervisor.ListMaterialRequest;
import work.newproject.asus.railway.apurv.Supervisor.MaterialRequestActivity;
import work.newproject.asus.railway.apurv.Supervisor.SuperVisorMaterialListActivity;
import work.newproject.asus.railway.apurv.Supervisor.SuperviserWorkShopWiseLIstActivity;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDashBoard;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorDeatilsReqMaterialActivity;
import work.newproject.asus.railway.apurv.Supervisor.SupervisorTenderListActivity;
import work.newproject.asus.railway.apurv.Supervisor.TenderRequestFormActivity;

/** The supervisor's jobs, from SupervisorDashBoard as the supervisor drives them. */
public class SupervisorJobsTest extends BackendTest {

    @Test
    public void requestMaterialIsSentAndListed() {
        SupervisorDashBoard home = home();
        click(home, R.id.btRequestMaterial);
        MaterialRequestActivity form = next(home, MaterialRequestActivity.class);
        MaterialSpinner store = form.findViewById(R.id.spinner);
        // The store spinner fills only after an answer arrives, so the test waits for its three
        // items; pick before that would find no match.
        await(() -> store.getItems() != null && store.getItems().size() == 3);
        // The "[ #part ] name" text is what the form looks up; the answer fills the part number,
        // stock and description fields, so those are awaited, not read at once.
        type(form, R.id.edPartNO, "[ #1002 ] Axle Bearing");
        await(() -> text(form, R.id.edMaterialName).equals("1002"));
        assertEquals("( available [8] )", text(form, R.id.txt_stock_available));
        assertEquals("Roller bearing for axle box", text(form, R.id.edDiscition));
        type(form, R.id.edQuantity, "3");
        type(form, R.id.edAgentName, "Mohan");
        pick(store, "Loco Shed Store");
        // Send starts the parts list only after the server's answer, which is why the next screen
        // is opened with started rather than next.
        click(form, R.id.btSend);

        SuperVisorMaterialListActivity parts = started(form, SuperVisorMaterialListActivity.class);
        RecyclerView list = parts.findViewById(R.id.recylerview);
        await(() -> rows(list).size() == 1);
        // Each expected value must be one whole '|'-separated text of the row, so the row is split
        // and searched as a list, not by substring.
        for (String shown : new String[]{"3", "[ #1002 ] Axle Bearing", "1002", "Nos"})
            assertTrue(rows(list).get(0), Arrays.asList(rows(list).get(0).split("\\|")).contains(shown));
        // Reads back what the server stored for part 1002: the material id comes from the
        // looked-up part, the store from the spinner pick and the agent from the typed field.
        String stored = post("material_out", "part", "1002");
        assertTrue(stored, stored.contains("\"add_material_id\":\"2\"") && stored.contains("\"workshop\":\"Loco Shed Store\"")
                && stored.contains("\"agent\":\"Mohan\""));

        // The dashboard is still alive, so its own button starts the second screen of this test.
        click(home, R.id.btRequestList);
        ListMaterialRequest mine = next(home, ListMaterialRequest.class);
        RecyclerView requests = mine.findViewById(R.id.recylerview);
        await(() -> rows(requests).size() == 1);
        assertTrue(rows(requests).get(0), rows(requests).get(0).startsWith("Roller bearing for axle box|3|"));
        assertTrue(rows(requests).get(0).endsWith("|[ #1002 ] Axle Bearing|1"));
        // Back on this list must start the dashboard again, not merely finish the activity.
        mine.onBackPressed();
        assertEquals(SupervisorDashBoard.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void issuedItemsAreAcceptedOrRejected() {
        // Seeds a request of 5 by supervisor 2, as the request form would post it, so the parts
        // list has a row to open.
        post("material_req", "part_no", "1001", "material_name", "[ #1001 ] Brake Block", "qty", "5", "unit", "Nos",
                "add_material_id", "1", "workshop_admin_id", "2", "workshop", "Main Store", "agent", "Mohan");
        SupervisorDashBoard home = home();
        click(home, R.id.btRequestedParts);
        SuperVisorMaterialListActivity parts = next(home, SuperVisorMaterialListActivity.class);
        RecyclerView partList = parts.findViewById(R.id.recylerview);
        await(() -> rows(partList).size() == 1);
        // Tapping the row's constd view opens that part's requests.
        row(partList, 0).findViewById(R.id.constd).performClick();

        SuperviserWorkShopWiseLIstActivity requests = next(parts, SuperviserWorkShopWiseLIstActivity.class);
        RecyclerView requestList = requests.findViewById(R.id.recylerview);
        await(() -> rows(requestList).size() == 1);
        // The OTP text is shown with an "OTP -" prefix; stripping it leaves the code that
        // scane_out expects.
        String otp = ((TextView) row(requestList, 0).findViewById(R.id.txtOtp)).getText().toString().replace("OTP -", "");
        assertEquals("SUP : Suresh", ((TextView) row(requestList, 0).findViewById(R.id.txtSuperviserName)).getText().toString());
        for (String qty : new String[]{"2", "1"})  // the store issues two lots against the supervisor's OTP
            assertEquals("true", post("scane_out", "material_name", "Brake Block", "add_material_id", "1", "qty", qty,
                    "material_req_id", "1", "unit", "Nos", "workshop_admin_id", "2", "bar_code_id", "BC" + qty, "otp", otp));
        // The row is opened only after both lots exist, so the details screen loads two rows.
        row(requestList, 0).findViewById(R.id.constd).performClick();

        SupervisorDeatilsReqMaterialActivity issued = next(requests, SupervisorDeatilsReqMaterialActivity.class);
        RecyclerView issues = issued.findViewById(R.id.recylerview);
        await(() -> rows(issues).size() == 2);
        assertEquals(" Req Qty 5 ", text(issued, R.id.txtMCF));
        // Each lot row's texts are quantity, name, an empty text, unit, the button label and then
        // its status.
        assertTrue(rows(issues).get(0), rows(issues).get(0).startsWith("2|Brake Block||Nos|Receive Material|"));

        // A reject followed by Cancel must close the dialog and leave row 1 Pending, which is
        // checked after the accept.
        row(issues, 1).findViewById(R.id.imgCrox).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);  // Cancel changes nothing
        // The status comes back from the server, so the new text is awaited rather than asserted
        // at once.
        row(issues, 0).findViewById(R.id.imgAccept).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> rows(issues).get(0).endsWith("|Accepted by Supervisor"));
        assertTrue(rows(issues).get(1).endsWith("|Pending"));
        row(issues, 1).findViewById(R.id.imgCrox).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        await(() -> rows(issues).get(1).endsWith("|Reject"));
        assertTrue(post("material_list").contains("\"qty\":\"38\""));  // 40 - 2 accepted, the rejected 1 back
    }

    @Test
    public void demandIsSentListedAndSearched() {
        // An earlier demand is seeded so the list has two rows and each search can tell them
        // apart.
        post("tender_req", "part_no", "2001", "material_name", "[ #2001 ] Lube Oil", "qty", "50", "unit", "Ltr",
                "workshop_admin_id", "2", "message", "monthly");
        SupervisorDashBoard home = home();
        click(home, R.id.btDemandRequest);
        TenderRequestFormActivity form = next(home, TenderRequestFormActivity.class);
        type(form, R.id.edPartNO, "[ #3001 ] Air Hose");
        await(() -> text(form, R.id.edMaterialName).equals("3001"));
        assertEquals("Brake pipe air hose", text(form, R.id.edDiscition));
        type(form, R.id.edQuantity, "10");
        type(form, R.id.edSMS, "urgent");
        click(form, R.id.btSend);

        SupervisorTenderListActivity demands = started(form, SupervisorTenderListActivity.class);
        RecyclerView list = demands.findViewById(R.id.recylerview);
        // The seeded demand comes first and the new one second, so the new one is row 1.
        await(() -> rows(list).size() == 2);
        // The unit shows Nos although the form typed none, the date is a yyyy-mm-dd text, the
        // status keeps its surrounding spaces, and the note is what edSMS held.
        assertTrue(rows(list).get(1), rows(list).get(1).matches(
                "10\\|\\[ #3001 ] Air Hose\\|\\|Nos\\|\\d{4}-\\d\\d-\\d\\d\\| Pending \\|Demand Id : 2\\|Note : urgent"));
        type(demands, R.id.edsEarch, "Hose");
        await(() -> names(list).equals(Arrays.asList("[ #3001 ] Air Hose")));
        // Digits search the part number; each search must change the rows, else await could pass
        // on the previous answer.
        type(demands, R.id.edsEarch, "2001");
        await(() -> names(list).equals(Arrays.asList("[ #2001 ] Lube Oil")));
        // An empty query brings back both demands.
        type(demands, R.id.edsEarch, "");
        await(() -> rows(list).size() == 2);
    }

    @Test
    public void machineSearchAndSwitchChangesItsStatus() {
        SupervisorDashBoard home = home();
        // The dashboard's frame_container fragment loads the machine list; three seeded machines
        // are awaited.
        await(() -> rows(machines(home)).size() == 3);
        assertEquals(Arrays.asList("M-101|C|Critical", "M-102|N/C|Critical", "M-201|N/C|Critical"), rows(machines(home)));
        // The search is case-insensitive: lower-case "m-102" finds M-102.
        type(machineFragment(home).getView(), R.id.edsEarch, "m-102");
        await(() -> rows(machines(home)).equals(Arrays.asList("M-102|N/C|Critical")));

        View toggle = row(machines(home), 0).findViewById(R.id.txtUnit);
        // The switch answers at once with a toast of the new code, then the list reloads
        // unfiltered, with M-102 now C.
        toggle.performClick();
        assertEquals("1", ShadowToast.getTextOfLatestToast());
        await(() -> rows(machines(home)).equals(Arrays.asList("M-101|C|Critical", "M-102|C|Critical", "M-201|N/C|Critical")));
        // After the reload row 0 is M-101, so this tap switches it back to N/C, toasted as "0".
        row(machines(home), 0).findViewById(R.id.txtUnit).performClick();
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        // The server's machine list for supervisor 2 must show M-101 as Not-Critical; it is
        // awaited because the switch is posted asynchronously.
        await(() -> post("machine1", "id", "2").contains("{\"mcn_id\":\"M-101\",\"status\":\"Not-Critical\"}"));
    }

    @Test
    public void lowStockUpdateAddsStock() {
        SupervisorDashBoard home = home();
        RecyclerView stock = home.findViewById(R.id.lowStockList);
        // The dashboard's low-stock list holds four seeded items, lowest quantity first.
        await(() -> rows(stock).size() == 4);
        assertEquals("[#3001] Air Hose|5|Update", rows(stock).get(0));
        row(stock, 0).findViewById(R.id.txtUnit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edWeight)).setText("20");
        // Adding 20 to Air Hose's 5 gives 25, so after the reload Axle Bearing with 8 moves to the
        // top and Air Hose to row 1.
        dialog.findViewById(R.id.btAdd).performClick();
        await(() -> rows(stock).get(0).equals("[#1002] Axle Bearing|8|Update"));
        assertEquals("[#3001] Air Hose|25|Update", rows(stock).get(1));
        // A successful add must close the dialog.
        assertFalse(dialog.isShowing());
    }

    // ---- what a user does ----

    static SupervisorDashBoard home() {
        // The login must be saved before open, so the dashboard starts as supervisor 2.
        loggedIn("2", MySharedPrefereence.MOBILESUPERVISER);
        return open(SupervisorDashBoard.class);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The row's view as laid out on screen. */
    static View row(RecyclerView list, int i) {
        // rows() binds detached holders that cannot be clicked; measuring and laying out at a
        // fixed exact size makes the list create attached holders, and only rows inside that area
        // have one, else findViewHolderForAdapterPosition gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling the main looper after the click lets the click handler and the dismissal run
        // before the dialog is checked closed.
        dialog.getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    static Fragment machineFragment(SupervisorDashBoard home) {
        // The machine list lives in the fragment placed in frame_container.
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    static RecyclerView machines(SupervisorDashBoard home) {
        return machineFragment(home).getView().findViewById(R.id.recylerview);
    }
}
