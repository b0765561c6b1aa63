/*
 * Shows the admin's four buttons and connects each to one action. Two of them open the request
 * list and demand list activities on top of the host. The ledger button hands the choice of what
 * to show to the host activity through HitAgain, and logout clears the saved admin login and
 * returns to LoginActivity. The host activity has to implement HitAgain, because the ledger button
 * casts getActivity() to it.
 */
package work.newproject.asus.railway.apurv.Admin.FragmentAdmin;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import work.newproject.asus.railway.apurv.Admin.AdminMaterialReqestListActivity;
import work.newproject.asus.railway.apurv.Admin.AdminTenderListActiviy;
import work.newproject.asus.railway.apurv.LoginActivity;
import work.newproject.asus.railway.apurv.MySharedPreferrance.MySharedPrefereence;
import work.newproject.asus.railway.apurv.R;

/**
 * Admin home: all material requests, all demands, the material ledger and logout.
 */
public class AdminDashFragment extends Fragment {
    private Button btRequestList, btTenderList, btLedger, btLogout;
    MySharedPrefereence mySharedPrefereence;

    /**
     * Callback the hosting activity implements; the ledger button passes 1 and ignores the boolean
     * result, so what the value selects is decided by the host.
     */
    public interface HitAgain {
        boolean addValue(int val);
    }

    public AdminDashFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_dash, container, false);
        // Created from the fragment's context each time the view is built; only the logout button
        // uses it.
        mySharedPrefereence = new MySharedPrefereence(getContext());
        btRequestList = view.findViewById(R.id.btRequestList);
        btTenderList = view.findViewById(R.id.btTenderList);
        btLedger = view.findViewById(R.id.btLedger);
        btLogout = view.findViewById(R.id.btLogout);

        btRequestList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AdminMaterialReqestListActivity.class));
            }
        });
        btTenderList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AdminTenderListActiviy.class));
            }
        });
        // The click casts the host activity to HitAgain, which throws ClassCastException if the
        // host does not implement it.
        btLedger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HitAgain) getActivity()).addValue(1);
            }
        });
        btLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The admin flag is cleared before LoginActivity starts, because LoginActivity
                // reads the saved flags on creation and would otherwise route straight back to the
                // admin dashboard. Finishing the host removes the dashboard from the back stack.
                mySharedPrefereence.removeAdmin();
                startActivity(new Intent(getContext(), LoginActivity.class));
                getActivity().finish();
            }
        });
        return view;
    }
}
