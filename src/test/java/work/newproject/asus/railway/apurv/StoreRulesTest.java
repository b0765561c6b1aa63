/*
 * Checks the rules under the store screens. These cover which rows each search text keeps and in
 * what order, and how three adapters turn status codes and quantities into words, colours and
 * visibility. They also cover which input the issue and add forms refuse, and that scanner screens
 * ask for the camera once and hold one camera thread only while shown. There is no @Before here:
 * the one test that opens DashBoard logs in itself. The adapter test builds its rows in memory,
 * and the form tests start their screens from hand-built intents.
 */
package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static work.newproject.asus.railway.apurv.StoreJobsTest.barCode;
import static work.newproject.asus.railway.apurv.StoreJobsTest.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import work.newproject.asus.railway.apurv.ModelClass.ModelClass;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Store.AddFormActivity;
import work.newproject.asus.railway.apurv.Store.DashBoard;
import work.newproject.asus.railway.apurv.Store.MainActivity;
import work.newproject.asus.railway.apurv.Store.MaterialRequestAcceptFormActivity;
import work.newproject.asus.railway.apurv.Store.MaterialRequestListActivity;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.DeatilsReqMaterialAdepter;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.LowStockAdepter;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.QrScannerActivity;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.WorkShopWiseLIstAdepter;

/** The rules the store jobs rest on: search tiers, status codes and colours, refused input. */
public class StoreRulesTest extends BackendTest {

    private static List<String> materialNames(RecyclerView list) {
        // Keeps the first "|"-separated field of each row, which these lists use for the material
        // name.
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) names.add(row.split("\\|")[0]);
        return names;
    }

    @Test
    public void receivedListSearchTiersSplitAndPartNumbers() throws Exception {
        barCode("B-1", "NUT BOLT", "5001", "1");
        barCode("B-2", "BOLT", "5002", "1");
        barCode("B-3", "BOLT CLAMP", "5003", "1");
        barCode("B-4", "WASHER", "5004", "1");
        barCode("B-5", "Spring Washer", "5005", "1");
        barCode("B-6", "", "5006", "1");
        // Logs in after seeding, so DashBoard's first load already holds all six records.
        loggedIn("1", MySharedPrefereence.MOBILESTORE);
        DashBoard home = open(DashBoard.class);
        await(() -> materialNames(list(home)).size() == 6);
        // first letter, or the name holding the word; the nameless newest row has no first letter
        type(home, R.id.edsEarch, "b");
        // The order is newest first, B-3, B-2, B-1, so it follows the list and not the search
        // tier.
        await(() -> materialNames(list(home)).equals(Arrays.asList("BOLT CLAMP", "BOLT", "NUT BOLT")));
        // a dropdown entry is searched by the name after "]"
        type(home, R.id.edsEarch, "[ #5001 ] nut bolt");
        await(() -> materialNames(list(home)).equals(Arrays.asList("NUT BOLT")));
        // an exact name does not end the scan: NUT BOLT, after it, is reached
        type(home, R.id.edsEarch, "bolt");
        await(() -> materialNames(list(home)).equals(Arrays.asList("BOLT CLAMP", "BOLT", "NUT BOLT")));
        // the name holding the word, in any case
        type(home, R.id.edsEarch, "washer");
        await(() -> materialNames(list(home)).equals(Arrays.asList("Spring Washer", "WASHER")));
        // digits search the part numbers
        type(home, R.id.edsEarch, "5003");
        await(() -> materialNames(list(home)).equals(Arrays.asList("BOLT CLAMP")));
    }

    private static ModelClass row(String status, String qty) {
        // Only status and quantity vary; date, name and part are fixed, so each assertion turns on
        // those two fields alone.
        ModelClass mc = new ModelClass();
        mc.setStatus(status);
        mc.setQty(qty);
        mc.setDate("2024-05-01 10:00:00");
        mc.setMaterialName("Brake Block");
        mc.setPartNo("1001");
        return mc;
    }

    /** The view 'id' of one holder bound to each position in turn, as a scrolled list reuses it. */
    @SuppressWarnings("unchecked")
    private static TextView bound(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> a, int id, int... positions) {
        // Uses view type 0, which fits adapters with one row layout.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) a;
        // A plain RecyclerView with a layout manager, used only as the parent that
        // createViewHolder needs.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        // Binding the same holder to several positions in turn leaves the last row's text. Any
        // property the adapter set for an earlier row and did not reset stays, and that is what
        // the reuse checks look for.
        for (int position : positions) adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(id);
    }

    private static int color(int id) {
        // Resolves the colour resource to its colour value, the form getCurrentTextColor returns.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    @Test
    public void storeAdaptersShowStatusCodesAndColours() {
        Context context = RuntimeEnvironment.getApplication();
        // In this adapter, status "0", "1" and "2" become Pending in yellow, Accepted by
        // Supervisor in green and Reject in red, shown in txtMaterialName.
        DeatilsReqMaterialAdepter issues = new DeatilsReqMaterialAdepter(
                new ArrayList<>(Arrays.asList(row("0", "1"), row("1", "1"), row("2", "1"))), context);
        String[] words = {"Pending", "Accepted by Supervisor", "Reject"};
        int[] colours = {R.color.yellow, R.color.green, R.color.red};
        for (int i = 0; i < 3; i++) {
            TextView status = bound(issues, R.id.txtMaterialName, i);
            assertEquals(words[i], status.getText().toString());
            assertEquals(color(colours[i]), status.getCurrentTextColor());
        }

        // "complete" shows the Complete badge and hides txtPending. "uncomplete" shows only
        // "pending". "2" shows Reject in red in txtStatus.
        WorkShopWiseLIstAdepter requests = new WorkShopWiseLIstAdepter(
                new ArrayList<>(Arrays.asList(row("complete", "5"), row("uncomplete", "5"), row("2", "5"))), context);
        assertEquals("Complete", bound(requests, R.id.txtStatus, 0).getText().toString());
        assertEquals(View.VISIBLE, bound(requests, R.id.txtStatus, 0).getVisibility());
        assertEquals(View.GONE, bound(requests, R.id.txtPending, 0).getVisibility());
        assertEquals("pending", bound(requests, R.id.txtPending, 1).getText().toString());
        assertEquals(View.VISIBLE, bound(requests, R.id.txtPending, 1).getVisibility());
        assertEquals(View.GONE, bound(requests, R.id.txtStatus, 1).getVisibility());
        assertEquals("Reject", bound(requests, R.id.txtStatus, 2).getText().toString());
        assertEquals(color(R.color.red), bound(requests, R.id.txtStatus, 2).getCurrentTextColor());
        // a holder reused for another row shows that row's badge alone, not in the red of a rejected one
        assertEquals(View.GONE, bound(requests, R.id.txtStatus, 0, 1).getVisibility());
        assertNotEquals(color(R.color.red), bound(requests, R.id.txtStatus, 2, 0).getCurrentTextColor());

        // A quantity of 10 is red and 11 is not, so the red cut-off lies between them. Binding 10
        // then 11 to one holder must clear the red.
        LowStockAdepter stock = new LowStockAdepter(new ArrayList<>(Arrays.asList(row("", "10"), row("", "11"))), context);
        assertEquals(color(R.color.red), bound(stock, R.id.txtQty, 0).getCurrentTextColor());
        assertNotEquals(color(R.color.red), bound(stock, R.id.txtQty, 1).getCurrentTextColor());
        assertNotEquals(color(R.color.red), bound(stock, R.id.txtQty, 0, 1).getCurrentTextColor());
        // The name is shown as "[#" plus the part number plus "] " plus the material name.
        assertEquals("[#1001] Brake Block", bound(stock, R.id.materialName, 1).getText().toString());
    }

    @Test
    public void issueRefusesEmptyFieldsAndAWrongOtp() throws Exception {
        String otp = request("1", "1001", "[ #1001 ] Brake Block", "Nos", "5");
        // Supplies the extras the scan would otherwise pass, so the form opens directly on request
        // 1 with barcode BC-1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialRequestAcceptFormActivity.class)
                .putExtra("mName", "[ #1001 ] Brake Block").putExtra("add_material_id", "1").putExtra("material_req_id", "1")
                .putExtra("workshop_admin_id", "2").putExtra("unit", "Nos").putExtra("qty", "5").putExtra("barcode", "BC-1");
        MaterialRequestAcceptFormActivity accept = Robolectric.buildActivity(MaterialRequestAcceptFormActivity.class, intent).setup().get();
        // With both fields empty, only the quantity gets the "Empty" error. The OTP is checked on
        // the next press, once a quantity is typed.
        accept.findViewById(R.id.btAccept).performClick();
        assertEquals("Empty", ((TextView) accept.findViewById(R.id.edQty)).getError().toString());
        type(accept, R.id.edQty, "2");
        accept.findViewById(R.id.btAccept).performClick();
        assertEquals("Empty", ((TextView) accept.findViewById(R.id.edOtp)).getError().toString());
        // No toast yet: empty fields stop the form before it sends anything.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Adds one to the OTP and keeps four digits, so it always differs: "0042" becomes "0043"
        // and "9999" wraps to "0000".
        type(accept, R.id.edOtp, String.format("%04d", (Integer.parseInt(otp) + 1) % 10000));
        accept.findViewById(R.id.btAccept).performClick();
        await(() -> "Invalid Request".equals(ShadowToast.getTextOfLatestToast()));
        // A refused OTP keeps the form open, and the empty issue list shows nothing was recorded
        // against request 1.
        assertFalse(accept.isFinishing());
        assertEquals("[]", post("materialout_list", "id", "1", "workshop_admin_id", "2"));
    }

    @Test
    public void addFormRefusesEmptyFieldsAndAKnownBarCode() throws Exception {
        // BC-7 is already on record, so the later submit of the same code is refused.
        barCode("BC-7", "Brake Block", "1001", "10");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFormActivity.class).putExtra("barcode", "BC-7");
        AddFormActivity form = Robolectric.buildActivity(AddFormActivity.class, intent).setup().get();
        form.findViewById(R.id.btSubmit).performClick();
        assertEquals("Empty", ((TextView) form.findViewById(R.id.edProductName)).getError().toString());
        type(form, R.id.edProductName, "Brake Block");
        type(form, R.id.edPono, "1001");
        // With name and part filled, the empty quantity is the next field flagged.
        form.findViewById(R.id.btSubmit).performClick();
        assertEquals("Empty", ((TextView) form.findViewById(R.id.edQuty)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(form, R.id.edQuty, "5");
        type(form, R.id.edUnit, "Nos");
        form.findViewById(R.id.btSubmit).performClick();
        // A known barcode gives "Something Wrong", and the form stays open.
        await(() -> "Something Wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        // 50 is the 40 held for part 1001 plus BC-7's 10. The refused 5 was not added.
        assertTrue(post("material_list").contains("\"part_no\":\"1001\",\"unit\":\"Nos\",\"qty\":\"50\""));
    }

    @Test
    public void requestSearchIgnoresCaseAndDropsAnOutdatedAnswer() throws Exception {
        request("1", "1001", "[ #1001 ] Brake Block", "Nos", "5");
        request("3", "2001", "[ #2001 ] Lube Oil", "Ltr", "2");
        MaterialRequestListActivity requests = open(MaterialRequestListActivity.class);
        await(() -> names(list(requests)).size() == 2);
        // Types "oil" and then "brake". The wait below requires the Brake row alone, so the answer
        // to the earlier "oil" search must not overwrite the later one; the lower-case "brake"
        // also shows that case is ignored.
        outdatedAnswerIsDropped(() -> type(requests, R.id.edsEarch, "oil"), () -> type(requests, R.id.edsEarch, "brake"),
                () -> names(list(requests)));
        await(() -> names(list(requests)).equals(Arrays.asList("[ #1001 ] Brake Block")));
    }

    /** The camera threads that 'action' started. */
    private static List<Thread> cameraThreadsStartedBy(Runnable action) {
        // A snapshot of live threads, so only threads started by the action are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        action.run();
        List<Thread> started = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("CameraHandlerThread") && !before.contains(t)) started.add(t);
        return started;
    }

    @Test
    public void scannersAskForTheCameraOnceAndLetItGoWhileAway() throws Exception {
        // the permission dialog pauses and resumes the screen: no second dialog
        ActivityController<QrScannerActivity> asking = Robolectric.buildActivity(QrScannerActivity.class).create();
        // Holds the request made at create; the same object after pausing and resuming means no
        // second request was made.
        Object asked = shadowOf(asking.get()).getLastRequestedPermission();
        // Pausing and resuming, as the permission dialog does, must not ask again.
        asking.start().resume().pause().resume();
        assertSame(asked, shadowOf(asking.get()).getLastRequestedPermission());

        // With the camera granted, both scanner screens are checked in turn.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        for (Class<? extends Activity> scanner : Arrays.asList(MainActivity.class, QrScannerActivity.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(scanner);
            List<Thread> camera = cameraThreadsStartedBy(screen::setup);
            // Setting up the screen starts exactly one camera thread.
            assertEquals(1, camera.size());
            screen.pause();
            // Waits up to five seconds for the paused screen's camera thread to end before
            // checking it.
            camera.get(0).join(5000);
            assertFalse(scanner.getSimpleName(), camera.get(0).isAlive());
            // Resuming starts a fresh camera thread, since the old one has ended.
            assertEquals(1, cameraThreadsStartedBy(screen::resume).size());
        }
    }
}
