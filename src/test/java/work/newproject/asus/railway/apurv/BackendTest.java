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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
