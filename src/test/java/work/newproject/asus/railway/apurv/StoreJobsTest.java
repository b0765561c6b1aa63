/*
 * Drives the store keeper's screens under Robolectric. Each test seeds records through the
 * inherited post or request helpers, then clicks from DashBoard through the screens. Because lists
 * fill later, every check waits with await until the expected rows appear. Setup logs in a store
 * user and grants the camera before each test. The static helpers (barCode, scan, list, tabList,
 * click, issue) drive scanning, list lookup and row clicks without a camera or a laid-out list,
 * and StoreRulesTest imports barCode and list from here.
 */
package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.Store.AddFormActivity;
import work.newproject.asus.railway.apurv.Store.DashBoard;
import work.newproject.asus.railway.apurv.Store.DeatilsReqMaterialActivity;
import work.newproject.asus.railway.apurv.Store.LowStockActivity;
import work.newproject.asus.railway.apurv.Store.MainActivity;
import work.newproject.asus.railway.apurv.Store.MaterialRequestAcceptFormActivity;
import work.newproject.asus.railway.apurv.Store.MaterialRequestListActivity;
import work.newproject.asus.railway.apurv.Store.ShowFormActivity;
import work.newproject.asus.railway.apurv.Store.ShowMaterialReqQtyActivity;
import work.newproject.asus.railway.apurv.Store.TenderListActivity;
import work.newproject.asus.railway.apurv.Store.WorkShopWiseLIstActivity;
import work.newproject.asus.railway.apurv.Store.StoreAdepter.QrScannerActivity;

/** The store keeper's jobs, each from the store DashBoard. */
public class StoreJobsTest extends BackendTest {

    @Before
    public void storeUser() {
        // Runs before every test, so each screen opened below starts as store user "1".
        loggedIn("1", MySharedPrefereence.MOBILESTORE);
        // Granted up front, so the scanner screens opened from DashBoard already hold the camera
        // permission when they start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * Posts one scanned material with a fixed rate, amount and maker. The "used" text is the name
     * plus " use", so "Brake Block" is later shown in the details dialog as "Des : Brake Block
     * use".
     */
    static void barCode(String code, String name, String part, String qty) throws Exception {
        post("scane", "bar_code_id", code, "material_name", name, "part_no", part, "used", name + " use", "pack_no", "R1",
                "qty", qty, "unit", "Nos", "rate", "10", "amount", "100", "manufacture_name", "Maker");
    }

    /**
     * Hands a decoded QR result straight to the screen's handleResult, in place of the camera.
     * Only MainActivity and QrScannerActivity are accepted; any other activity fails the cast with
     * a ClassCastException.
     */
    static void scan(Activity scanner, String code) {
        if (scanner instanceof MainActivity) ((MainActivity) scanner).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        else ((QrScannerActivity) scanner).handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
    }

    static RecyclerView list(Activity a) {
        // The store screens used here all keep their main list under the id recylerview, so one
        // lookup serves DashBoard, LowStockActivity, TenderListActivity and the others.
        return a.findViewById(R.id.recylerview);
    }

    /** The list of the tab shown in WorkShopWiseLIstActivity. */
    static RecyclerView tabList(FragmentActivity a) {
        // The tab's fragment must already be attached in frame_containerr with its view created;
        // otherwise findFragmentById or getView returns null and the chained call throws.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_containerr).getView().findViewById(R.id.recylerview);
    }

    static List<String> tab(FragmentActivity a) {
        // Row texts of the shown tab, in the form produced by rows.
        return rows(tabList(a));
    }

    /** Clicks the view 'id' of the list's row 'position', as bound by its adapter. */
    @SuppressWarnings("unchecked")
    static void click(RecyclerView list, int position, int id) {
        // Builds and binds a fresh holder instead of looking for one on screen, so the click works
        // before the RecyclerView has laid out any children.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The click reaches whatever listener the adapter set while binding this position, so it
        // has the same effect as tapping that row.
        holder.itemView.findViewById(id).performClick();
    }

    /** DashBoard -> material requests -> the part's row -> requests of that part by workshop. */
    WorkShopWiseLIstActivity workshopList() {
        // Expects the seeded data to give exactly one part row and one row in the opening tab; the
        // waits below count on those sizes.
        DashBoard home = open(DashBoard.class);
        home.findViewById(R.id.btMaterialRequest).performClick();
        MaterialRequestListActivity requests = next(home, MaterialRequestListActivity.class);
        // The request list loads after the screen opens, so the row is clicked only once it has
        // arrived.
        await(() -> rows(list(requests)).size() == 1);
        click(list(requests), 0, R.id.constd);
        WorkShopWiseLIstActivity shops = next(requests, WorkShopWiseLIstActivity.class);
        // Returns only when the workshop tab shows its single row, so callers can click it at
        // once.
        await(() -> tab(shops).size() == 1);
        return shops;
    }

    @Test
    public void receivedMaterialListSearchesAndOpensItsForm() throws Exception {
        // Seeds two materials; the list shows Lube Oil, posted second, as the first row.
        barCode("BC-1", "Brake Block", "1001", "10");
        barCode("BC-2", "Lube Oil", "2001", "20");
        DashBoard home = open(DashBoard.class);
        await(() -> rows(list(home)).size() == 2);
        assertTrue(rows(list(home)).get(0).startsWith("Lube Oil|"));

        // A lower-case "brake" still matches "Brake Block".
        type(home, R.id.edsEarch, "brake");
        await(() -> rows(list(home)).size() == 1 && rows(list(home)).get(0).startsWith("Brake Block|"));
        // Kept so the wait below can tell when the search action has installed a new adapter. The
        // row count is already 1 here and cannot show the change.
        RecyclerView.Adapter<?> typed = list(home).getAdapter();
        ((TextView) home.findViewById(R.id.edsEarch)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> list(home).getAdapter() != typed);
        assertEquals(1, rows(list(home)).size());
        assertTrue(rows(list(home)).get(0).startsWith("Brake Block|"));

        // Tapping the row's constd view opens the form filled from record BC-1: its part number
        // 1001 and quantity 10.
        click(list(home), 0, R.id.constd);
        ShowFormActivity form = next(home, ShowFormActivity.class);
        await(() -> ((EditText) form.findViewById(R.id.edBarCode)).getText().toString().equals("BC-1"));
        assertEquals("1001", ((EditText) form.findViewById(R.id.edPono)).getText().toString());
        assertEquals("10", ((EditText) form.findViewById(R.id.edQuty)).getText().toString());

        // Choosing "All" in the spinner brings back both seeded rows.
        pick(home.findViewById(R.id.spinner), "All");
        await(() -> rows(list(home)).size() == 2);
    }

    @Test
    public void scannedNewItemIsSavedAndListed() {
        DashBoard home = open(DashBoard.class);
        home.findViewById(R.id.btAddMaterial).performClick();
        MainActivity scanner = next(home, MainActivity.class);
        // Scanning an unknown code from "add material" leads to AddFormActivity with the code
        // already filled in.
        scan(scanner, "BC-9");
        AddFormActivity form = next(scanner, AddFormActivity.class);
        assertEquals("BC-9", ((EditText) form.findViewById(R.id.edBarCode)).getText().toString());
        type(form, R.id.edProductName, "Fish Plate");
        type(form, R.id.edPono, "4001");
        type(form, R.id.edQuty, "12");
        type(form, R.id.edUnit, "Nos");
        form.findViewById(R.id.btSubmit).performClick();
        // Submitting finishes the form, with a "Success" toast, and returns to DashBoard, where
        // the new item is listed.
        await(form::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        DashBoard back = next(form, DashBoard.class);
        await(() -> rows(list(back)).size() == 1);
        assertTrue(rows(list(back)).get(0).startsWith("Fish Plate|"));
    }

    @Test
    public void scannedCodeShowsItsDetailsOrNoData() throws Exception {
        barCode("BC-1", "Brake Block", "1001", "10");
        DashBoard home = open(DashBoard.class);
        home.findViewById(R.id.btScanCode).performClick();
        QrScannerActivity scanner = next(home, QrScannerActivity.class);
        scan(scanner, "BC-1");
        // Waits for a dialog that holds txtPartNo, not just for any dialog to appear.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtPartNo) != null);
        Dialog details = ShadowDialog.getLatestDialog();
        // texts joins the texts of the dialog's fields with "|", ending with the OK button.
        assertEquals("Name : Brake Block|Part No : 1001|Qty : 10|Des : Brake Block use|OK",
                texts((View) details.findViewById(R.id.txtMaterialName).getParent(), new StringBuilder()).toString());

        home.findViewById(R.id.btScanCode).performClick();
        QrScannerActivity again = next(home, QrScannerActivity.class);
        // A code with no record gives only a "No Data" toast.
        scan(again, "UNKNOWN");
        await(() -> "No Data".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void lowStockListsByQtyAndSearchesByPartAndName() throws Exception {
        // A nameless part with quantity 1, so it sorts first in the low-stock list.
        barCode("BC-0", "", "9001", "1");
        DashBoard home = open(DashBoard.class);
        home.findViewById(R.id.btLowStock).performClick();
        LowStockActivity low = next(home, LowStockActivity.class);
        // Five rows: the seeded one plus four parts already held. They are ordered by rising
        // quantity: 1, 5, 8, 40, 120.
        await(() -> rows(list(low)).size() == 5);
        assertEquals(Arrays.asList("[#9001] |1|Nos", "[#3001] Air Hose|5|Nos", "[#1002] Axle Bearing|8|Nos",
                "[#1001] Brake Block|40|Nos", "[#2001] Lube Oil|120|Ltr"), rows(list(low)));
        // Digits match the part number, so "2001" keeps only Lube Oil.
        type(low, R.id.edsEarch, "2001");
        await(() -> rows(list(low)).equals(Arrays.asList("[#2001] Lube Oil|120|Ltr")));
        // the name search passes the nameless first row and finds the word in any case
        type(low, R.id.edsEarch, "bearing");
        await(() -> rows(list(low)).equals(Arrays.asList("[#1002] Axle Bearing|8|Nos")));
    }

    @Test
    public void requestsByPartOpenWorkshopListWithPendingAndCompleteTabs() throws Exception {
        // Two requests of part 1001, for 5 and for 3. Only the second one's OTP is kept.
        request("1", "1001", "[ #1001 ] Brake Block", "Nos", "5");
        String otp = request("1", "1001", "[ #1001 ] Brake Block", "Nos", "3");
        // Issues the 3 against request 2 with its OTP, which moves that request to the complete
        // tab.
        post("scane_out", "material_name", "Brake Block", "add_material_id", "1", "qty", "3", "material_req_id", "2",
                "unit", "Nos", "workshop_admin_id", "2", "bar_code_id", "BC-1", "otp", otp);
        WorkShopWiseLIstActivity shops = workshopList();
        // The pending row reads quantity, request id, part, store, a date matched only as digits
        // and dashes, supervisor, action, agent and status.
        assertTrue(tab(shops).get(0).matches("5\\|1\\|1001\\|Main Store\\|[-0-9]+\\|SUP : Suresh\\|Issue Material\\|Agent Name : Ravi\\|pending"));

        // secoundBt switches to the complete tab, whose single row is request 2 with quantity 3.
        shops.findViewById(R.id.secoundBt).performClick();
        await(() -> tab(shops).size() == 1 && tab(shops).get(0).startsWith("3|2|"));
        assertTrue(tab(shops).get(0).contains("|Complete|"));

        // Searching the screen's own box for the supervisor's name finds both requests and shows
        // the screen's own list.
        type(shops, R.id.edsEarch, "Suresh");
        await(() -> rows(list(shops)).size() == 2);
        assertEquals(View.VISIBLE, list(shops).getVisibility());
    }

    @Test
    public void materialIsIssuedFromTheRequestDetails() throws Exception {
        String otp = request("1", "1001", "[ #1001 ] Brake Block", "Nos", "5");
        WorkShopWiseLIstActivity shops = workshopList();
        // Tapping the row's constd view opens the request details. Its scan button leads through
        // MainActivity to the accept form.
        click(tabList(shops), 0, R.id.constd);
        DeatilsReqMaterialActivity details = next(shops, DeatilsReqMaterialActivity.class);
        details.findViewById(R.id.imgScan).performClick();
        MainActivity scanner = next(details, MainActivity.class);
        scan(scanner, "BC-1");
        MaterialRequestAcceptFormActivity accept = next(scanner, MaterialRequestAcceptFormActivity.class);
        // Issues 4 of the 5 requested; afterwards the details list shows that issue as Pending.
        issue(accept, "4", otp);
        DeatilsReqMaterialActivity after = next(accept, DeatilsReqMaterialActivity.class);
        await(() -> rows(list(after)).size() == 1);
        assertTrue(rows(list(after)).get(0).startsWith("4|Pending|"));
    }

    @Test
    public void materialIsIssuedFromTheIssuedQtyList() throws Exception {
        String otp = request("1", "1001", "[ #1001 ] Brake Block", "Nos", "5");
        WorkShopWiseLIstActivity shops = workshopList();
        // The txtUpdateStatus view of the same row opens the issued-quantity list instead of the
        // details.
        click(tabList(shops), 0, R.id.txtUpdateStatus);
        ShowMaterialReqQtyActivity issued = next(shops, ShowMaterialReqQtyActivity.class);
        issued.findViewById(R.id.imgScan).performClick();
        MainActivity scanner = next(issued, MainActivity.class);
        scan(scanner, "BC-1");
        MaterialRequestAcceptFormActivity accept = next(scanner, MaterialRequestAcceptFormActivity.class);
        issue(accept, "5", otp);
        DeatilsReqMaterialActivity after = next(accept, DeatilsReqMaterialActivity.class);
        await(() -> rows(list(after)).size() == 1);
        assertTrue(rows(list(after)).get(0).startsWith("5|Pending|"));
        // 35 is the 40 held for part 1001 less the 5 just issued.
        assertTrue(post("material_list").contains("\"name\":\"Brake Block\",\"part_no\":\"1001\",\"unit\":\"Nos\",\"qty\":\"35\""));
        // The accept form shows the requested 5, and the details screen shows it as " Req Qty 5 ".
        assertEquals("Requested Quantity : 5 pcs| Req Qty 5 ", ((TextView) accept.findViewById(R.id.txtReqQty)).getText()
                + "|" + ((TextView) after.findViewById(R.id.txtMCF)).getText());
    }

    /**
     * Types the quantity and OTP, presses accept and waits for the form to close. A "Success"
     * toast is required.
     */
    static void issue(MaterialRequestAcceptFormActivity accept, String qty, String otp) {
        type(accept, R.id.edQty, qty);
        type(accept, R.id.edOtp, otp);
        accept.findViewById(R.id.btAccept).performClick();
        await(accept::isFinishing);
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demandListFilters() throws Exception {
        // Four demands; the first has an empty part number, so digit searches must pass over it.
        post("tender_req", "part_no", "", "material_name", "Axle Box", "qty", "1", "workshop_admin_id", "2");
        post("tender_req", "part_no", "1001", "material_name", "Brake", "used", "", "qty", "7",
                "purpose", "", "message", "urgent", "workshop_admin_id", "2", "add_material_id", "1", "unit", "Nos");
        post("tender_req", "part_no", "1002", "material_name", "Brake Block", "qty", "2", "workshop_admin_id", "2");
        post("tender_req", "part_no", "2001", "material_name", "Lube Oil", "used", "", "qty", "9",
                "purpose", "", "message", "", "workshop_admin_id", "2", "add_material_id", "3", "unit", "Ltr");
        DashBoard home = open(DashBoard.class);
        home.findViewById(R.id.btTenderList).performClick();
        TenderListActivity demands = next(home, TenderListActivity.class);
        await(() -> rows(list(demands)).size() == 4);
        // Taken before the three searches and compared after them: searching must leave the count
        // from volleyThreads unchanged.
        long threads = volleyThreads();
        // digits search the part numbers, past the first row's empty one
        type(demands, R.id.edsEarch, "2001");
        await(() -> names(list(demands)).equals(Arrays.asList("Lube Oil")));
        // the exact name does not end the scan
        type(demands, R.id.edsEarch, "Brake");
        await(() -> names(list(demands)).equals(Arrays.asList("Brake", "Brake Block")));
        // Lower-case "oil" matches "Lube Oil".
        type(demands, R.id.edsEarch, "oil");
        await(() -> names(list(demands)).equals(Arrays.asList("Lube Oil")));
        assertEquals(threads, volleyThreads());
    }
}
