/*
 * Hosts the admin screens in the R.id.fragment container and swaps between a dashboard fragment
 * and a ledger fragment from the bottom navigation bar. The activitySwitcer string records which
 * tab was last shown, so that back from the ledger returns to the dashboard instead of closing the
 * activity. The dashboard fragment can also ask for the ledger through the HitAgain callback
 * addValue.
 */
package work.newproject.asus.railway.apurv.Admin;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import work.newproject.asus.railway.apurv.Admin.FragmentAdmin.AdminDashFragment;
import work.newproject.asus.railway.apurv.Admin.FragmentAdmin.AdminLedgerFragment;
import work.newproject.asus.railway.apurv.R;

public class AdminDashBoardAcivity extends AppCompatActivity implements AdminDashFragment.HitAgain{

    BottomNavigationView navigation;
    /**
     * Holds "1" while the ledger tab is shown; any value other than "1" or "2" lets back fall
     * through to the normal finish.
     */
    String activitySwitcer="100";
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item selected; unknown ids return false and leave
            // the selection unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    adminDashFragment();
                    activitySwitcer="10";
                    return true;

                case R.id.navigation_mycontest:
                    adminMaterilLedger();
                    activitySwitcer="1";
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_dash_board_acivity);

        // Shows the dashboard before the listener is attached, so the first screen appears without
        // a menu event.
        adminDashFragment();

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    private void adminDashFragment()
    {
        Bundle bundle = new Bundle();
        Fragment fragment = new AdminDashFragment();
        // replace drops whatever fragment was in the container, so each switch builds a fresh
        // fragment with empty arguments.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    private void adminMaterilLedger()
    {
        Bundle bundle = new Bundle();
        Fragment fragment = new AdminLedgerFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        if(activitySwitcer.equalsIgnoreCase("1")){
            adminDashFragment();
            // Moving the bar to home also runs the selection listener, which sets activitySwitcer
            // to "10" as well.
            navigation.setSelectedItemId(R.id.navigation_home);
            activitySwitcer="10";
        }else if(activitySwitcer.equalsIgnoreCase("2")){
            activitySwitcer="10";
            navigation.setSelectedItemId(R.id.navigation_home);
            adminDashFragment();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public boolean addValue(int val) {
        // Only 1 is handled; selecting the ledger item afterwards runs the listener, which leaves
        // activitySwitcer at "1".
        if(val==1){
            adminMaterilLedger();
            activitySwitcer="10";
            navigation.setSelectedItemId(R.id.navigation_mycontest);
            return true;
        }
        return false;
    }
}
