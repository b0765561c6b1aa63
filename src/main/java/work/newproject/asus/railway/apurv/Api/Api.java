/*
 * Holds the server endpoint URLs, each built when the class loads by appending a path to one
 * shared base address. It also holds a single Volley request queue, created on first use, that
 * callers fetch through requestQueue(Context) and share.
 */
package work.newproject.asus.railway.apurv.Api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Api {
   /**
    * Every endpoint below is concatenated onto this base, so changing it moves all of them at
    * once. Each path is appended without a leading slash, which is why the base must keep its
    * trailing one.
    */
   public static final String BASE_URL = "http://stores.example/app/App/";
    public static final String login = BASE_URL + "login";
    public static final String version = BASE_URL + "version";
    public static final String machinLIst = BASE_URL + "machine";
    public static final String material_list = BASE_URL + "material_list";
    public static final String material_req1 = BASE_URL + "material_req1";
    public static final String materialBarcode = BASE_URL + "bar_code";
    public static final String barcode_info = BASE_URL + "info";
    public static final String materialReq = BASE_URL + "material_req";
    public static final String used = BASE_URL + "used";
    /**
     * Points at threshold1, a different path from threshold on the next line; the two constants
     * are not interchangeable.
     */
    public static final String lowStockStore = BASE_URL + "threshold1";
    public static final String threshold = BASE_URL + "threshold";
    /**
     * Resolves to the same URL as materialReqList, so either constant reaches one endpoint.
     */
    public static final String materialLadger = BASE_URL + "material_req_list";

    public static final String tenderReq = BASE_URL + "tender_req";
    public static final String storeTenderList = BASE_URL + "tender_list1";
    public static final String supervisorTenderReqLIst = BASE_URL + "tender_list";
    public static final String storeList = BASE_URL + "workshop";
    public static final String serchSorting = BASE_URL + "search";
    public static final String scanOut = BASE_URL + "scane_out";
    public static final String addForm = BASE_URL + "scane";
    public static final String statusvarifie = BASE_URL + "varify";
    public static final String adminLogin = BASE_URL + "admin_login";
    public static final String adminMaterialLedger = BASE_URL + "req_ledger";
    public static final String superViserLogin = BASE_URL + "workshop_login";
    public static final String adminMachinBySortLIst = BASE_URL + "sort_list";
    public static final String material_detail = BASE_URL + "material_detail";
    public static final String material_list1 = BASE_URL + "material_list1";
    public static final String machinLIst1 = BASE_URL + "machine1";
    public static final String material_req2 = BASE_URL + "material_req2";
    public static final String material_ledger = BASE_URL + "material_ledger";
    public static final String update_machine = BASE_URL + "update_machine";
    public static final String total_tender = BASE_URL + "total_tender";
    public static final String total_req = BASE_URL + "total_req";
    public static final String chart = BASE_URL + "chart";
    public static final String storeShowMaterial = BASE_URL + "show_material";
    public static final String work_Shop_wise_list = BASE_URL + "material_out";
    public static final String work_Shop_wise_list1 = BASE_URL + "material_out1";
    public static final String materialReqActivity = BASE_URL + "material_req_list1";
    public static final String showQtyLager = BASE_URL + "material_out_list";
    public static final String store_lowstock_sorting = BASE_URL+ "low_search";
    public static final String store_lowstock_sorting1 = BASE_URL+ "low_search1";
    public static final String materialReqList = BASE_URL + "material_req_list";
    public static final String low_stock= BASE_URL+"low_stock";
    public static final String issueMaterialList= BASE_URL+"materialout_list";

    /**
     * Null until the first requestQueue call; after that the same instance is returned for the
     * life of the process.
     */
    private static RequestQueue requestQueue;

    /** The app's one request queue: its worker threads start once and serve every screen. */
    public static synchronized RequestQueue requestQueue(Context context) {
        // The application context is used so the queue never keeps a reference to the calling
        // activity. Because the method is synchronized on the class, two threads calling at once
        // cannot both see null and create two queues.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }
}
