package work.newproject.asus.railway.apurv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.StoreServer;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;

/** Starts a fresh backend stand-in for each test and points the app's plain-http requests at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected StoreServer server;

    @Before
    public void startServer() throws Exception {
        server = StoreServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What a successful login of that role leaves behind (see LoginActivity). */
    protected static void loggedIn(String id, int role) {
        MySharedPrefereence prefs = new MySharedPrefereence(RuntimeEnvironment.getApplication());
        prefs.saveUsersignupid(id);
        if (role == MySharedPrefereence.MOBILESTORE) prefs.saveLoginStore(role);
        if (role == MySharedPrefereence.MOBILESUPERVISER) prefs.saveLoginSuperviser(role);
        if (role == MySharedPrefereence.MOBILEADMIN) prefs.saveAdminLogin(role);
    }

    /** A form POST straight to the backend stand-in (what another role's screens would have sent). */
    protected static String post(String endpoint, String... kv) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) new URL("http://stores.example/app/App/" + endpoint).openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Supervisor 2's request for a seeded material, as its form posts it; returns the request's OTP. */
    protected static String request(String materialId, String part, String name, String unit, String qty) throws Exception {
        post("material_req", "part_no", part, "material_name", name, "used", "", "qty", qty, "purpose", "", "message", "",
                "workshop_admin_id", "2", "add_material_id", materialId, "unit", unit, "workshop", "Main Store", "agent", "Ravi");
        JSONArray rows = new JSONArray(post("material_out1", "part", part, "workshop_admin_id", "2"));
        return rows.getJSONObject(rows.length() - 1).getString("otp");
    }

    /** The request queues' worker threads now alive (a screen that starts a queue per request adds some each time). */
    protected static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getClass().getName().startsWith("com.android.volley.")).count();
    }

    /** Runs 'first' (a search), lets its answer come back, then runs 'second' while the backend answers nothing:
     *  the first answer, now outdated, must leave the rows as they were. */
    protected void outdatedAnswerIsDropped(Runnable first, Runnable second, Supplier<List<String>> rows) throws Exception {
        List<String> before = rows.get();
        first.run();
        Thread.sleep(500);
        synchronized (server) {
            second.run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before, rows.get());
        }
    }

    /** Runs the main looper until the condition holds (Volley answers there), for 10 s at the most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for the backend's answer");
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Opens the activity that 'from' started last, as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for 'from' to start its next screen (after the backend's answer) and opens it. */
    protected static <T extends Activity> T started(Activity from, Class<T> cls) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, cls);
    }

    /** Types into a field. Where that sends a search, the next search must change the rows, else its answer looks like the last one. */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void type(View v, int id, String text) {
        ((TextView) v.findViewById(id)).setText(text);
    }

    /** Opens the spinner's drop-down and taps the item (unless it is the one shown). */
    protected static void pick(MaterialSpinner spinner, String item) {
        if (spinner.getText().toString().equals(item)) return;
        spinner.expand();
        ListView items = spinner.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            if (items.getAdapter().getItem(i).toString().equals(item)) {
                items.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no " + item + " in the spinner");
    }

    /** The material names of a list's rows (each row's second text). */
    protected static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) names.add(row.split("\\|")[1]);
        return names;
    }

    /** The texts of each row the list's adapter shows, one string per row (its TextViews joined by '|', a hint for an empty one). */
    @SuppressWarnings("unchecked")
    protected static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        if (adapter == null) return rows;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(texts(holder.itemView, new StringBuilder()).toString());
        }
        return rows;
    }

    protected static StringBuilder texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            boolean empty = text.getText().length() == 0 && text.getHint() != null;
            out.append(out.length() > 0 ? "|" : "").append(empty ? text.getHint() : text.getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
