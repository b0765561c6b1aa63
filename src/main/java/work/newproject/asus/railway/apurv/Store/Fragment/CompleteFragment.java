package work.newproject.asus.railway.apurv.Store.Fragment;

/**
 * The requests of one part (argument "part_number") that are complete.
 */
public class CompleteFragment extends PendingFragment {

    @Override
    String status() {
        return "complete";
    }
}
